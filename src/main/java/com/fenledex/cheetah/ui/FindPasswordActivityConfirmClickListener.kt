/*
 * Checks the reset-password form and, when both password entries match, starts the reset request
 * in the background under a loading dialog.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast

import androidx.transition.ViewGroupUtilsApi14

import com.a25b.b998.R

class FindPasswordActivityConfirmClickListener(private val activity: FindPasswordActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val confirm = activity.etPasswordConfirm.text.toString()
        // Mismatched entries only show a toast; nothing is stored or sent.
        if (!activity.etPassword.text.toString().equals(confirm)) {
            Toast.makeText(
                activity.activity,
                activity.getString(R.string.warm_password_different), Toast.LENGTH_SHORT
            ).show()
        } else {
            // The fields are copied into the activity first because FindPasswordSubmitRunnable
            // reads account, code and password from it on the worker thread.
            activity.account = activity.etAccount.text.toString()
            activity.code = activity.etCode.text.toString()
            activity.password = activity.etPassword.text.toString()
            val loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
            loadingDialog.show()
            activity.application.executorService.execute(FindPasswordSubmitRunnable(
                activity, loadingDialog))
        }
    }
}
