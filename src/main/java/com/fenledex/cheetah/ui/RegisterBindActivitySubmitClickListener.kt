/*
 * Validates the bind form on click, then copies account, code and password into the activity and
 * runs RegisterBindActivitySubmitRunnable on the executor behind a loading dialog. A failed check
 * shows a toast and returns before any field is stored or any request is made.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast
import androidx.transition.ViewGroupUtilsApi14
import com.a25b.b998.R

/**
 * Bind submit: as in registration, the agreement box must be checked first.
 */
class RegisterBindActivitySubmitClickListener(private val activity: RegisterBindActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!activity.cbAgree.isChecked) {
            Toast.makeText(activity.context, "接受协议再注册", Toast.LENGTH_SHORT).show()
            return
        }
        // The passwords are compared as exact strings, so a difference in case or spacing blocks
        // submission.
        if (activity.etPassword.text.toString() != activity.etPasswordConfirm.text.toString()) {
            Toast.makeText(activity.activity, activity.getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show()
            return
        }
        // These fields are copied before execute because the runnable reads them from the worker
        // thread.
        activity.apply {
            account = etAccount.text.toString()
            code = etCode.text.toString()
            password = etPassword.text.toString()
        }
        val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        dialog.show()
        activity.application.executorService.execute(RegisterBindActivitySubmitRunnable(activity, dialog))
    }

}
