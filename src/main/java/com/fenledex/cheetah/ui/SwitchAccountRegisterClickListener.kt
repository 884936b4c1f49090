package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the register button click on the [SwitchAccountActivity].
 */
class SwitchAccountRegisterClickListener(private val activity: SwitchAccountActivity) : View.OnClickListener {

    /**
     * On click, start the [RegisterActivity].
     */
    override fun onClick(v: View) {
        // Start RegisterActivity.
        activity.startActivity(Intent(activity.activity, RegisterActivity::class.java))
    }
}
