/*
 * Checks the mobile recovery form on click and queues the reset submission. If the two password
 * fields differ, a short toast is shown and nothing is sent. Otherwise mobile, code and password
 * are copied onto the activity, a dialog is shown, and MobileFindPasswordSubmitTask runs on the
 * application's executor.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast
import androidx.transition.ViewGroupUtilsApi14
import com.a25b.b998.R

class MobileFindPasswordSubmitListener(private val activity: MobileFindPasswordActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!activity!!.binding.etPassword.text.toString().equals(activity.binding.etConfirmPassword.text.toString())) {
            Toast.makeText(activity.activity, activity.getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show()
        } else {
            activity.run {
                // Copied on the UI thread so the worker task reads fixed values, not the live text
                // fields.
                mobile = binding.etMobile.text.toString()
                code = binding.etCode.text.toString()
                password = binding.etPassword.text.toString()
                val dialog = ViewGroupUtilsApi14.getLoadingDialog(this.activity)
                dialog.show()
                application.executorService.execute(MobileFindPasswordSubmitTask(this, dialog))
            }
        }
    }
}
