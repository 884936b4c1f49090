/*
 * Starts a send-code request from the mobile recovery screen, showing a dialog and handing the
 * work to the application's executor.
 */
package com.fenledex.cheetah.ui

import android.view.View
import androidx.transition.ViewGroupUtilsApi14

class MobileFindPasswordSendCodeListener(private val activity: MobileFindPasswordActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The request is made only when time is zero or below; for example, time 30 makes the
        // click do nothing.
        if (activity!!.time <= 0) {
            // Stored on the activity before the runnable is queued, so it holds the number as
            // typed at click time.
            activity.mobile = activity.binding.etMobile.text.toString()
            val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
            dialog.show()
            activity.application.executorService.execute(MobileFindPasswordActivitySendCodeRunnable(activity, dialog))
        }
    }
}
