/*
 * Validates the register form on click. If it passes, copies account, code and password into the
 * activity and starts RegisterActivitySubmitRunnable on the executor behind a loading dialog.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast
import androidx.transition.ViewGroupUtilsApi14
import com.a25b.b998.R

class RegisterActivitySubmitClickListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The agreement box is checked first. Either failed check shows a toast and returns before
        // any field is stored.
        if (!activity.cbAgree.isChecked) {
            Toast.makeText(activity.context, "接受协议再注册", Toast.LENGTH_SHORT).show()
            return
        }
        // This is an exact string compare, so "abc" and "abc " differ and a trailing space blocks
        // submission.
        if (activity.etPassword.text.toString() != activity.etPasswordConfirm.text.toString()) {
            Toast.makeText(activity.context, activity.getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show()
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
        activity.application.executorService.execute(RegisterActivitySubmitRunnable(activity, dialog))
    }

}
