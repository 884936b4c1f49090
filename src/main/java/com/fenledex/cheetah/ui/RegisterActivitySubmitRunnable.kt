/*
 * Submits the registration on the executor thread and passes the application's invitationCode. It
 * routes to mail or mobile submission the same way code requests are routed. For result codes 156
 * or 164, userLogin is called with the same account and password before the Message is sent to the
 * activity's handler. The loading dialog is dismissed on the UI thread whether or not anything was
 * submitted.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class RegisterActivitySubmitRunnable(private val activity: RegisterActivity, private val dialog: Dialog) : Runnable {

    override fun run() {
        // Both the service and the config must be non-null; otherwise nothing is submitted and
        // only the dialog closes.
        if (activity.application.alcedoService != null && activity.application.configEntity != null) {
            val invitationCode = activity.application.invitationCode
            val msg = if (activity.application.configEntity?.registerType == 1) {
                activity.application.alcedoService.mailRegisterSubmit(activity.account, activity.code, activity.password, invitationCode)
            } else if (activity.application.configEntity?.registerType == 2) {
                activity.application.alcedoService.mobileRegisterSubmit(activity.account, activity.code, activity.password, invitationCode)
            } else {
                // When registerType is neither 1 nor 2, an account containing "@" is treated as
                // mail and anything else as mobile.
                if (activity.account.contains("@")) {
                    activity.application.alcedoService.mailRegisterSubmit(activity.account, activity.code, activity.password, invitationCode)
                } else {
                    activity.application.alcedoService.mobileRegisterSubmit(activity.account, activity.code, activity.password, invitationCode)
                }
            }
            // log in right away when registration succeeded
            if (msg.what == 156 || msg.what == 164) {
                // This call runs on this worker thread and finishes its call before the handler
                // receives msg.
                activity.application.alcedoService.userLogin(0, activity.account, activity.password)
            }
            activity.handler.sendMessage(msg)
        }
        activity.runOnUiThread(RegisterActivityDismissSubmitDialogRunnable(dialog))
    }

}
