package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the message list button click on the [UserInfoActivity].
 */
class UserInfoMessageListClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, start the [MessageListActivity].
     */
    override fun onClick(v: View) {
        // Start action and context is this activity.
        activity.startActivity(Intent(activity.activity, MessageListActivity::class.java))
    }
}
