/*
 * Requests a registration code on the executor, sends the service's Message to the activity
 * handler, then closes the dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Message

class RegisterMobileGetCodeTask(private val activity: RegisterMobileActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val message: Message = alcedoService.mobileRegisterGetCode(activity.mobile)
            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(RegisterMobileCodeDismissTask(dialog))
    }
}
