package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * Sends mail, code and the typed password to the service off the UI thread and passes its message to the handler.
 */
class BindMailSubmitTask(private val activity: BindMailActivity, private val dialog: Dialog): Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        // With no service, no message is sent, but the dialog is still dismissed.
        alcedoService?.let {
            val msg = it.bindEmailSubmit(activity.mail, activity.code, activity.binding.edtPswd.text.toString())
            activity.handler.sendMessage(msg)
        }
        activity.runOnUiThread(DismissBindMailDialog(dialog))
    }
}
