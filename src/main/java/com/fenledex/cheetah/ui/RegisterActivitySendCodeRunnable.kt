/*
 * Runs on the executor to request a registration code for activity.account, chooses mail or mobile
 * from the config's registerType, and passes the returned Message to the activity's handler. The
 * loading dialog is dismissed afterwards whether or not a request was made, which covers a null
 * service or config.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Message

class RegisterActivitySendCodeRunnable(private val activity: RegisterActivity, private val dialog: Dialog) : Runnable {

    override fun run() {
        if (activity.application.alcedoService != null) {
            activity.application.configEntity?.let {
                // registerType: 1 = mail, 2 = mobile, otherwise decided by the account text
                val msg: Message = if (it.registerType == 1) {
                    activity.application.alcedoService.mailRegisterGetCode(activity.account)
                } else if (activity.application.configEntity?.registerType == 2) {
                    activity.application.alcedoService.mobileRegisterGetCode(activity.account)
                } else {
                    if (activity.account.contains("@")) {
                        activity.application.alcedoService.mailRegisterGetCode(activity.account)
                    } else {
                        activity.application.alcedoService.mobileRegisterGetCode(activity.account)
                    }
                }
                // This runnable does not inspect msg; the handler acts on the result.
                activity.handler.sendMessage(msg)
            }
        }
        // Dialog calls belong on the UI thread, so the dismissal is posted there rather than run
        // on this worker thread.
        activity.runOnUiThread(RegisterActivityDismissSendCodeDialogRunnable(dialog))
    }
}
