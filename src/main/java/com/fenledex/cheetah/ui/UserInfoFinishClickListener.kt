package com.fenledex.cheetah.ui

import android.view.View

/**
 * Listener for the back button click on the [UserInfoActivity].
 */
class UserInfoFinishClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, finish the [UserInfoActivity].
     */
    override fun onClick(v: View) {
        // Finish the activity.
        activity.finish()
    }
}
