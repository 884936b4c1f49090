/*
 * Reads the mobile number, shows a loading dialog, and queues a registration code request on the
 * application's executor.
 */
package com.fenledex.cheetah.ui

import android.view.View

import androidx.transition.ViewGroupUtilsApi14

class RegisterMobileGetCodeClickListener(private val activity: RegisterMobileActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // A positive time blocks the click, so no request is queued.
        if (activity.time > 0) {
            return
        }
        activity.mobile = activity.etMobile.text.toString()
        val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        dialog.show()
        activity.application.executorService.execute(RegisterMobileGetCodeTask(activity, dialog))
    }
}
