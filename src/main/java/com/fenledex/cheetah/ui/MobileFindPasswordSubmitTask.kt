/*
 * Submits the reset request off the UI thread, passes the returned message to the activity's
 * handler, then dismisses the dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class MobileFindPasswordSubmitTask(private val activity: MobileFindPasswordActivity?, private val dialog: Dialog?) : Runnable {
    override fun run() {
        if (activity!!.application.alcedoService != null) {
            activity.handler.sendMessage(activity.application.alcedoService.mobileResetPasswordSubmit(activity.mobile, activity.code, activity.password))
        }
        // Runs even when alcedoService is null, so the dialog closes in that case too, though no
        // message is sent.
        activity!!.runOnUiThread(MobileFindPasswordActivityDismissRunnable(dialog!!))
    }
}
