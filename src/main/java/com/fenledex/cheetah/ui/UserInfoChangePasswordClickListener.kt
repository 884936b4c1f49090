package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the change password button click on the [UserInfoActivity].
 */
class UserInfoChangePasswordClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, start the [ChangePasswordActivity].
     */
    override fun onClick(v: View) {
        // Start action, context is this activity.
        activity.startActivity(Intent(activity.activity, ChangePasswordActivity::class.java))
    }
}
