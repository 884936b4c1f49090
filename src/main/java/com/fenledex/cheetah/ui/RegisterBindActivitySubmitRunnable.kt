/*
 * Submits the bind on the executor thread, choosing bindEmailSubmit or bindMobileSubmit with the
 * same registerType routing as the code request, and passes the result Message to the activity's
 * handler. Unlike registration submission, it sends no invitation code and no login follows. The
 * loading dialog is dismissed on the UI thread in either case.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class RegisterBindActivitySubmitRunnable(private val activity: RegisterBindActivity, private val dialog: Dialog) : Runnable {

    override fun run() {
        if (activity.application.alcedoService != null) {
            activity.application.configEntity?.let {
                val msg = if (it.registerType == 1) {
                    activity.application.alcedoService.bindEmailSubmit(activity.account, activity.code, activity.password)
                } else if (activity.application.configEntity?.registerType == 2) {
                    activity.application.alcedoService.bindMobileSubmit(activity.account, activity.code, activity.password)
                } else {
                    if (activity.account.contains("@")) {
                        activity.application.alcedoService.bindEmailSubmit(activity.account, activity.code, activity.password)
                    } else {
                        activity.application.alcedoService.bindMobileSubmit(activity.account, activity.code, activity.password)
                    }
                }
                activity.handler.sendMessage(msg)
            }
        }
        activity.runOnUiThread(RegisterBindActivityDismissSubmitDialogRunnable(dialog))
    }

}
