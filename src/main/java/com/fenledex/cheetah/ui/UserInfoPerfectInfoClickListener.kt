package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the perfect info button click on the [UserInfoActivity].
 */
class UserInfoPerfectInfoClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, start the [PerfectInfoActivity].
     */
    override fun onClick(v: View) {
        // Start action and context is this activity.
        activity.startActivity(Intent(activity.activity, PerfectInfoActivity::class.java))
    }
}
