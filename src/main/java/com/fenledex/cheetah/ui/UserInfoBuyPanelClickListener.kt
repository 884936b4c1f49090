package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the buy panel button click on the [UserInfoActivity].
 */
class UserInfoBuyPanelClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, start the [TabBuyActivity].
     */
    override fun onClick(v: View) {
        // Start action and context is this activity.
        activity.startActivity(Intent(activity.activity, TabBuyActivity::class.java))
    }
}
