/*
 * Login button handler: saves the cbRemember state under "remember", copies the typed account and
 * password onto the activity, shows a loading dialog and queues LoginActivityLoginRunnable on the
 * executor.
 */
package com.fenledex.cheetah.ui

import android.view.View

import androidx.transition.ViewGroupUtilsApi14

class LoginActivityLoginClickListener(private val activity : LoginActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity?.also {
            val application=it.application
            application?.also {
                it.sharedPreferencesHelper.put("remember",activity.cbRemember.isChecked)
            }
            // These fields must be set before the runnable is queued, because it reads them.
            activity.account=activity.etAccount.text.toString()
            activity.password=activity.etPassword.text.toString()
            val dialog=ViewGroupUtilsApi14.getLoadingDialog(it.activity)
            dialog.also {
                it.show()
            }
            application?.also {
                it.executorService.execute(LoginActivityLoginRunnable(activity,dialog))
            }
        }
    }
}
