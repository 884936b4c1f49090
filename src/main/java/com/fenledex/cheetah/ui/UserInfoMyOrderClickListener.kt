package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the my order button click on the [UserInfoActivity].
 */
class UserInfoMyOrderClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, start [MyOrderActivity].
     */
    override fun onClick(v: View) {
        // Start action and context is this activity.
        activity.startActivity(Intent(activity.activity, MyOrderActivity::class.java))
    }
}
