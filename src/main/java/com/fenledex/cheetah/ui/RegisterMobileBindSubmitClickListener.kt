/*
 * Validates the binding form and starts the submit request on the application's executor behind a
 * loading dialog.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast

import androidx.transition.ViewGroupUtilsApi14

import com.a25b.b998.R

class RegisterMobileBindSubmitClickListener(private val activity: RegisterMobileBindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Password and confirmation must match as exact text; on mismatch only a toast appears,
        // and no dialog or task is started.
        if (activity.etPassword.text.toString() != activity.etPasswordConfirm.text.toString()) {
            Toast.makeText(activity.context, activity.getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show()
            return
        }

        // The submit task reads these activity fields rather than the views, so they must be set
        // before the task is queued.
        activity.mobile = activity.etMobile.text.toString()
        activity.code = activity.etCode.text.toString()
        activity.password = activity.etPassword.text.toString()

        val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        dialog.show()

        activity.application.executorService.execute(RegisterMobileBindSubmitTask(activity, dialog))
    }
}
