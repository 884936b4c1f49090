/*
 * Background step of the binding submit: sends mobile, code and password through the service,
 * passes the reply Message to the handler, then closes the dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Message

class RegisterMobileBindSubmitTask(private val activity: RegisterMobileBindActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val message: Message = alcedoService.bindMobileSubmit(activity.mobile, activity.code, activity.password)
            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(RegisterMobileBindSubmitDismissTask(dialog))
    }
}
