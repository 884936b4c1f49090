/*
 * Calls signIn on the service and, when the returned code is 50, either refreshes the loaded
 * user's info or, with no user, calls autoRegister(1). The message then goes to the activity's
 * handler. In every case the dialog is dismissed and the activity is finished on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class CheckInActivitySignInRunnable(private val activity: CheckInActivity, private val dialog: Dialog) : Runnable {

    override fun run() {
        val alcedoService = activity.application!!.alcedoService
        if (alcedoService != null) {
            val message = alcedoService.signIn()
            if (50 == message.what) {
                if (activity.application!!.userEntity != null) {
                    activity.application!!.alcedoService.refreshMyInfo()
                } else {
                    activity.application!!.alcedoService.autoRegister(1)
                }
            }
            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(CheckInActivityFinishRunnable(activity, dialog))
    }

}
