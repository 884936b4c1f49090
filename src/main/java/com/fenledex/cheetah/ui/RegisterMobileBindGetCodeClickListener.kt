/*
 * Reads the mobile number, shows a loading dialog, and hands the code request to the application's
 * executor so the network call stays off the UI thread.
 */
package com.fenledex.cheetah.ui

import android.view.View

import androidx.transition.ViewGroupUtilsApi14

class RegisterMobileBindGetCodeClickListener(private val activity: RegisterMobileBindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // A positive time means the resend countdown is still running, so the click is ignored.
        if (activity.time > 0) {
            return
        }
        activity.mobile = activity.etMobile.text.toString()
        val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        dialog.show()
        activity.application.executorService.execute(RegisterMobileBindGetCodeTask(activity, dialog))
    }
}
