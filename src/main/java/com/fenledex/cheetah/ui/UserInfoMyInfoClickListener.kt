package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the my info button click on the [UserInfoActivity].
 */
class UserInfoMyInfoClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, start the [MyInfoActivity].
     */
    override fun onClick(v: View) {
        // Start action and context is this activity.
        activity.startActivity(Intent(activity.activity, MyInfoActivity::class.java))
    }
}
