/*
 * Runs on a worker thread and asks the service to send a password-reset code by mail or by phone.
 * It forwards the returned Message to the activity's handler, then dismisses the loading dialog on
 * the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Message

class FindPasswordGetCodeRunnable(
    private val activity: FindPasswordActivity,
    private val dialog: Dialog
) : Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            if (activity.application.configEntity != null) {
                val msg: Message
                msg = if (activity.application.configEntity.registerType.toInt() == 1) {
                    activity.application.alcedoService.mailResetPasswordGetCode(activity.account)
                } else if (activity.application.configEntity.registerType.toInt() == 2) {
                    activity.application.alcedoService.mobileResetPasswordGetCode(activity.account)
                } else {
                    if (activity.account.contains("@")) {
                        activity.application.alcedoService.mailResetPasswordGetCode(
                            activity.account)
                    } else {
                        activity.application.alcedoService.mobileResetPasswordGetCode(
                            activity.account)
                    }
                }
                activity.handler.sendMessage(msg)
            }
        }
        // This runs even when the service or config is missing, in which case no message is sent.
        activity.runOnUiThread(FindPasswordCodeDismissRunnable(dialog))
    }
}
