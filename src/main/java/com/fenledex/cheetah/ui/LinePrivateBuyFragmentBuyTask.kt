/*
 * Places a single-line purchase off the UI thread from the fragment's selected product, day count
 * and payment type and the typed quantity. The result goes to the fragment's handler, and the
 * dialog is dismissed on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * 单线购买购买任务
 */
class LinePrivateBuyFragmentBuyTask(private val fragment: LinePrivateBuyFragment, private val dialog: Dialog) : Runnable {
    override fun run() {
        val proEntity = fragment.proGridAdapter.selected
        val dayEntity = fragment.dayGridAdapter.selected
        val payTypeEntity = fragment.payTypeGridAdapter.selected
        // toInt throws NumberFormatException for empty or non-numeric text.
        val buyNum = fragment.binding.etNum.text.toString().toInt()
        val alcedoService = fragment.application.alcedoService
        if (alcedoService != null && proEntity != null && dayEntity != null && payTypeEntity != null) {
            var msg = alcedoService.lineAloneBuy(null, "${proEntity.id}", dayEntity.day, payTypeEntity.payType, buyNum)
            // A what of 101 from the purchase is replaced by the message choosePay returns for the
            // chosen payment type.
            if (101 == msg.what) {
                msg = fragment.application.alcedoService.choosePay(payTypeEntity)
            }
            fragment.handler.sendMessage(msg)
        }
        fragment.activity.runOnUiThread(LinePrivateBuyFragmentBuyDismissTask(dialog))
    }

}
