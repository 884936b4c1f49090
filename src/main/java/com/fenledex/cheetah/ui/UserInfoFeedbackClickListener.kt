package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the feedback button click on the [UserInfoActivity].
 */
class UserInfoFeedbackClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, start the [FeedbackActivity].
     */
    override fun onClick(v: View) {
        // Start action and context is this activity.
        activity.startActivity(Intent(activity.activity, FeedbackActivity::class.java))
    }
}
