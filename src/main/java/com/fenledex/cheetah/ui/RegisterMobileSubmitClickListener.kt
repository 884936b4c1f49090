/*
 * Checks that the two password fields match, stores the form values on the activity, and starts
 * the registration submit in the background.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast

import androidx.transition.ViewGroupUtilsApi14

import com.a25b.b998.R

class RegisterMobileSubmitClickListener(private val activity: RegisterMobileActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The match is exact text equality; on mismatch only a toast is shown, and no dialog or
        // task is created.
        if (activity.etPassword.text.toString() != activity.etPasswordConfirm.text.toString()) {
            Toast.makeText(activity.context, activity.getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show()
            return
        }

        // The submit task reads these activity fields, so they must be set before the task is
        // queued.
        activity.mobile = activity.etMobile.text.toString()
        activity.code = activity.etCode.text.toString()
        activity.password = activity.etPassword.text.toString()

        val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        dialog.show()

        activity.application.executorService.execute(RegisterMobileSubmitTask(activity, dialog))
    }
}
