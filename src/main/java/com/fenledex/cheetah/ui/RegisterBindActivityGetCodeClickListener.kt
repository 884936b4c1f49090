/*
 * Starts a bind code request on click by storing the entered account, showing a loading dialog and
 * running RegisterBindActivitySendCodeRunnable on the application's executor.
 */
package com.fenledex.cheetah.ui

import android.view.View
import androidx.transition.ViewGroupUtilsApi14

class RegisterBindActivityGetCodeClickListener(private val activity: RegisterBindActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any positive time means a countdown is active, so the click is dropped.
        if (activity.time > 0) {
            return
        }
        activity.account = activity.etAccount.text.toString()
        val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        dialog.show()
        activity.application.executorService.execute(RegisterBindActivitySendCodeRunnable(activity, dialog))
    }

}
