/*
 * Runs on a worker thread and submits the account, code and new password to the service's mail or
 * mobile reset call. It passes the returned Message to the activity's handler, then closes the
 * loading dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Message

class FindPasswordSubmitRunnable(
    private val activity: FindPasswordActivity,
    private val dialog: Dialog
) : Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            if (activity.application.configEntity != null) {
                val msg: Message
                // The channel is chosen as in the get-code step: type 1 uses mail, type 2 uses
                // mobile, and otherwise an account containing "@" goes by mail.
                msg = if (activity.application.configEntity.registerType.toInt() == 1) {
                    activity.application.alcedoService.mailResetPasswordSubmit(activity.account, activity.code, activity.password)
                } else if (activity.application.configEntity.registerType.toInt() == 2) {
                    activity.application.alcedoService.mobileResetPasswordSubmit(activity.account, activity.code, activity.password)
                } else {
                    if (activity.account.contains("@")) {
                        activity.application.alcedoService.mailResetPasswordSubmit(activity.account, activity.code, activity.password)
                    } else {
                        activity.application.alcedoService.mobileResetPasswordSubmit(activity.account, activity.code, activity.password)
                    }
                }
                activity.handler.sendMessage(msg)
            }
        }
        // This is reached whether or not a message was sent, so a missing service or config still
        // closes the dialog.
        activity.runOnUiThread(FindPasswordSubmitDismissRunnable(dialog))
    }
}
