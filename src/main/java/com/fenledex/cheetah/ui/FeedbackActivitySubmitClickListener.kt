/*
 * Starts a feedback submission: it stores the typed text, shows a loading dialog and runs
 * FeedbackSubmitRunnable on the application's executor.
 */
package com.fenledex.cheetah.ui

import android.view.View

import androidx.transition.ViewGroupUtilsApi14

class FeedbackActivitySubmitClickListener(private val activity: FeedbackActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The text is captured on the UI thread because the background runnable reads
        // activity.feedback, not the text field.
        activity.feedback = activity.etFeedback.text.toString()
        val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        dialog.show()
        activity.application.executorService.execute(FeedbackSubmitRunnable(activity, dialog))
    }
}
