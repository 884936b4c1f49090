package com.fenledex.cheetah.ui

import android.view.View

/**
 * Listener for the back button click on the [SwitchAccountActivity].
 */
class SwitchAccountFinishClickListener(private val activity: SwitchAccountActivity) : View.OnClickListener {

    /**
     * On click, finish the [SwitchAccountActivity].
     */
    override fun onClick(v: View) {
        // Finish the SwitchAccountActivity.
        activity.finish()
    }
}
