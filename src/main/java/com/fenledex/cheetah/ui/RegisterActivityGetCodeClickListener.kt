/*
 * Starts a verification-code request on click by storing the entered account, showing a loading
 * dialog and handing RegisterActivitySendCodeRunnable to the application's executor.
 */
package com.fenledex.cheetah.ui

import android.view.View
import androidx.transition.ViewGroupUtilsApi14

class RegisterActivityGetCodeClickListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any positive time means a countdown is still active, so repeated clicks send nothing.
        if (activity.time > 0) {
            return
        }
        // The runnable reads account on the worker thread, so it must be set before execute.
        activity.account = activity.etAccount.text.toString()
        val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        dialog.show()
        activity.application.executorService.execute(RegisterActivitySendCodeRunnable(activity, dialog))
    }

}
