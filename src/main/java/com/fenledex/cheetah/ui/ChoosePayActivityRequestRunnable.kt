/*
 * Passes the activity's selected pay type to choosePay and sends the returned message to the
 * activity's handler. It dismisses the dialog on the UI thread even when no service is available.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class ChoosePayActivityRequestRunnable(private val activity: ChoosePayActivity, private val dialog: Dialog) :
    Runnable {

    override fun run() {
        val alcedoService = activity.application!!.alcedoService
        if (alcedoService != null) {
            val message = alcedoService.choosePay(activity.payTypeEntity)
            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(ChoosePayActivityDismissPayRunnable(dialog))
    }
}
