/*
 * Renews every line in the fragment's list off the UI thread. It joins their ids and buys with the
 * selected day count and payment type at quantity 1. The result is posted to the fragment's
 * handler, and the dialog is dismissed on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * 单线续费购买任务
 */
class LinePrivateRenewFragmentBuyTask(private val fragment: LinePrivateRenewFragment, private val dialog: Dialog) : Runnable {
    override fun run() {
        var lineIds: StringBuilder? = null
        // Ids are joined with commas, so ids 3, 7 and 12 give "3,7,12". An empty list leaves
        // lineIds null, so no purchase is made.
        for (lineEntity in fragment.lineList) {
            if (lineIds == null) {
                lineIds = StringBuilder(lineEntity.id.toString())
            } else {
                lineIds.append(",").append(lineEntity.id)
            }
        }
        val dayEntity = fragment.dayGridAdapter.selected
        val payTypeEntity = fragment.payTypeGridAdapter.selected
        val alcedoService = fragment.application.alcedoService
        if (alcedoService != null && lineIds != null && dayEntity != null && payTypeEntity != null) {
            var msg = alcedoService.lineAloneBuy("$lineIds", null, dayEntity.day, payTypeEntity.payType, 1)
            // A what of 101 is replaced by the message choosePay returns for the selected payment
            // type.
            if (101 == msg.what) {
                msg = fragment.application.alcedoService.choosePay(payTypeEntity)
            }
            fragment.handler.sendMessage(msg)
        }
        fragment.activity.runOnUiThread(LinePrivateRenewFragmentBuyDismissTask(dialog))
    }

}
