/*
 * Requests a verification code for the typed account in the background, showing a loading dialog
 * meanwhile.
 */
package com.fenledex.cheetah.ui

import android.view.View

import androidx.transition.ViewGroupUtilsApi14

class FindPasswordGetCodeClickListener(private val activity: FindPasswordActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // A positive time means a countdown is running, so clicks are ignored until it reaches
        // zero.
        if (activity.time <= 0) {
            activity.account = activity.etAccount.text.toString()
            val loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
            loadingDialog.show()
            activity.application.executorService.execute(FindPasswordGetCodeRunnable(
                activity, loadingDialog))
        }
    }
}
