/*
 * Fetches the payment types off the UI thread and sends the service's message to the fragment's
 * handler. The dialog is then dismissed on the UI thread, and without a service only the dismissal
 * happens.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * 单线购买支付方式任务
 */
class LinePrivateBuyFragmentPayTypeTask(private val fragment: LinePrivateBuyFragment, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = fragment.application.alcedoService
        if (alcedoService != null) {
            val msg = alcedoService.payType
            fragment.handler.sendMessage(msg)
        }
        fragment.activity.runOnUiThread(LinePrivateBuyFragmentPayTypeDismissTask(dialog))
    }

}
