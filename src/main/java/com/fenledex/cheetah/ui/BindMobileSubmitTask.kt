package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * Sends mobile, code and the typed password to the service off the UI thread and passes its message to the handler.
 */
class BindMobileSubmitTask(private val activity: BindMobileActivity, private val dialog: Dialog): Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        // With no service, no message is sent, but the dialog is still dismissed.
        alcedoService?.let {
            val msg = it.bindMobileSubmit(activity.mobile, activity.code, activity.binding.edtPswd.text.toString())
            activity.handler.sendMessage(msg)
        }
        activity.runOnUiThread(DismissBindMobileSubmitDialog(dialog))
    }
}
