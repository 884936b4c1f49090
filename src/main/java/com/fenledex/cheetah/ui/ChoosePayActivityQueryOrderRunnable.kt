/*
 * Queries the status of the application's current order and forwards the returned message to the
 * activity's handler. It then dismisses the dialog on the UI thread, even when no service exists.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class ChoosePayActivityQueryOrderRunnable(private val activity: ChoosePayActivity, private val dialog: Dialog) :
    Runnable {
    override fun run() {
        val alcedoService = activity.application!!.alcedoService
        if (alcedoService != null) {
            val message = alcedoService.queryOrderStatus(activity.application!!.orderEntity.orderID)
            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(ChoosePayActivityDismissOrderRunnable(dialog))
    }
}
