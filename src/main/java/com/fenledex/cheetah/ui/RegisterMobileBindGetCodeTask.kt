/*
 * Runs on the executor, asks the service for a binding code and forwards the returned Message to
 * the activity handler.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Message

class RegisterMobileBindGetCodeTask(private val activity: RegisterMobileBindActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val message: Message = alcedoService.bindMobileGetCode(activity.mobile)
            activity.handler.sendMessage(message)
        }
        // Dismissal is posted even when the service is null, so the dialog still closes when no
        // request was made.
        activity.runOnUiThread(RegisterMobileBindCodeDismissTask(dialog))
    }
}
