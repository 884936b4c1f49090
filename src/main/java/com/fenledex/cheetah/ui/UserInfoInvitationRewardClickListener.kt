package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the invitation reward button click on the [UserInfoActivity].
 */
class UserInfoInvitationRewardClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, start the [InvitationRewardActivity].
     */
    override fun onClick(v: View) {
        // Start action and context is this activity.
        activity.startActivity(Intent(activity.activity, InvitationRewardActivity::class.java))
    }
}
