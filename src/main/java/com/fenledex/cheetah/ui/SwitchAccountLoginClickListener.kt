package com.fenledex.cheetah.ui

import android.view.View
import androidx.transition.ViewGroupUtilsApi14

/**
 * Listener for the login button click on the [SwitchAccountActivity].
 */
class SwitchAccountLoginClickListener(private val activity: SwitchAccountActivity) : View.OnClickListener {

    /**
     * On click, get the account and password and then request login.
     */
    override fun onClick(v: View) {
        // Get account and password and transform them into string.
        activity.account = activity.etAccount.text.toString()
        // Both values are copied into the activity here, on the UI thread, so the background login
        // runnable reads plain strings instead of touching the views from another thread.
        activity.password = activity.etPassword.text.toString()
        // Get the progress dialog.
        val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        // Show the progress dialog.
        dialog.show()
        // Request login.
        activity.application.executorService.execute(
                SwitchAccountLoginRunnable(activity, dialog))
    }
}
