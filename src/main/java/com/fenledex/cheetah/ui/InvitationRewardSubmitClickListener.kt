/*
 * Copies the typed invitation code into the activity, shows a loading dialog and hands both to
 * InvitationRewardActivityRequestTask on the application's executor.
 */
package com.fenledex.cheetah.ui

import android.view.View

import androidx.transition.ViewGroupUtilsApi14

class InvitationRewardSubmitClickListener(private val activity: InvitationRewardActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The code is read here on the UI thread, before the task is queued.
        activity.invitationCode = activity.etInvitationCode.text.toString()
        val loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
        loadingDialog.show()
        activity.application.executorService.execute(
            InvitationRewardActivityRequestTask(activity, loadingDialog))
    }
}
