/*
 * Requests a mail code on a worker thread and forwards the service's message to the activity
 * handler. It then dismisses the loading dialog on the UI thread, even when no service is set.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class BindMailGetCodeTask(private val activity: BindMailActivity, private val dialog: Dialog): Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        alcedoService?.let {
            val msg = it.bindMailGetCode(activity.mail)
            activity.handler.sendMessage(msg)
        }
        activity.runOnUiThread(BindMailActivity.WaitDialogDismissRunnable(dialog))
    }
}
