/*
 * Submits account, code and password for binding on a worker thread. The email or mobile call is
 * chosen the same way as in PerfectInfoSendCodeTask. The returned message is forwarded to the
 * activity's handler, and the wait-dialog dismissal is posted to the UI thread.
 */
package com.fenledex.cheetah.ui

import android.os.Message

class PerfectInfoSubmitTask(private val activity: PerfectInfoActivity?) : Runnable {
    override fun run() {
        val message: Message
        // Type 1 binds by email and type 2 by mobile even if the account text looks like the other
        // kind; only other types fall back to checking for "@".
        if (activity!!.application.configEntity.registerType == 1) {
            message = activity.application.alcedoService.bindEmailSubmit(
                    activity.account, activity.code, activity.password)
        } else if (activity.application.configEntity.registerType == 2) {
            message = activity.application.alcedoService.bindMobileSubmit(
                    activity.account, activity.code, activity.password)
        } else {
            message = if (activity.account.contains("@")) {
                activity.application.alcedoService.bindEmailSubmit(
                        activity.account, activity.code, activity.password)
            } else {
                activity.application.alcedoService.bindMobileSubmit(
                        activity.account, activity.code, activity.password)
            }
        }
        // The handler gets the message before the dismissal is posted to the UI thread.
        activity.handler.sendMessage(message)
        activity.runOnUiThread(PerfectInfoDismissWaitAfterSubmitTask(activity))
    }
}
