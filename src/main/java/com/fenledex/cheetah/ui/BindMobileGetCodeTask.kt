/*
 * Requests a mobile code on a worker thread and forwards the service's message to the activity
 * handler. It then dismisses the loading dialog on the UI thread, even when no service is set.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class BindMobileGetCodeTask(private val activity: BindMobileActivity, private val dialog: Dialog): Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        alcedoService?.let {
            val msg = it.bindMobileGetCode(activity.mobile)
            activity.handler.sendMessage(msg)
        }
        activity.runOnUiThread(DismissBindMobileCodeDialog(dialog))
    }
}
