/*
 * Handles the get-code tap on the mail-binding screen by storing the typed address on the
 * activity, where BindMailGetCodeTask reads it. It then shows a loading dialog and queues that
 * task on the application's executor, and the task dismisses the dialog.
 */
package com.fenledex.cheetah.ui

import android.view.View

import androidx.transition.ViewGroupUtilsApi14

class BindMailCodeClickListener(private val activity: BindMailActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // Only request a new code once the countdown has run out
        if (activity.time <= 0){
            activity.mail = activity.binding.etMail.text.toString()
            val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
            dialog.show()
            activity.application.executorService.execute(BindMailGetCodeTask(activity, dialog))
        }
    }
}
