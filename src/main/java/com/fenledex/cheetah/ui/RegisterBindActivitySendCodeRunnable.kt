/*
 * Requests a bind verification code on the executor thread. RegisterType 1 uses bindMailGetCode, 2
 * uses bindMobileGetCode, and any other value routes by whether the account contains "@". The
 * resulting Message goes to the activity's handler.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class RegisterBindActivitySendCodeRunnable(private val activity: RegisterBindActivity, private val dialog: Dialog) : Runnable {

    override fun run() {
        if (activity.application.alcedoService != null) {
            // A null configEntity skips the request entirely, but the dialog still closes below on
            // the UI thread.
            activity.application.configEntity?.let {
                val msg =if (it.registerType == 1) {
                    activity.application.alcedoService.bindMailGetCode(activity.account)
                } else if (activity.application.configEntity?.registerType == 2) {
                    activity.application.alcedoService.bindMobileGetCode(activity.account)
                } else {
                    if (activity.account.contains("@")) {
                        activity.application.alcedoService.bindMailGetCode(activity.account)
                    } else {
                        activity.application.alcedoService.bindMobileGetCode(activity.account)
                    }
                }
                activity.handler.sendMessage(msg)
            }
        }
        activity.runOnUiThread(RegisterBindActivityDismissSendCodeDialogRunnable(dialog))
    }
}
