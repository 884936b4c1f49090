/*
 * Sends mobile, code and password to the service for registration, forwards the reply Message to
 * the handler, and then closes the dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Message

class RegisterMobileSubmitTask(private val activity: RegisterMobileActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val message: Message = alcedoService.mobileRegisterSubmit(activity.mobile, activity.code, activity.password, "")
            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(RegisterMobileSubmitDismissTask(dialog))
    }
}
