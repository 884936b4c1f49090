/*
 * Handles the submit tap for mail binding by copying the typed mail and code into the activity,
 * where BindMailSubmitTask reads them. It then shows a loading dialog and queues that task on the
 * executor.
 */
package com.fenledex.cheetah.ui

import android.view.View

import androidx.transition.ViewGroupUtilsApi14

class BindMailSubmitClickListener(private val activity: BindMailActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mail = activity.binding.etMail.text.toString()
        activity.code = activity.binding.etCode.text.toString()
        val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        dialog.show()
        activity.application.executorService.execute(BindMailSubmitTask(activity, dialog))
    }
}
