/*
 * Drawer click handler that starts the feedback screen, with the main screen's activity as the
 * context and no result expected.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.FeedbackActivity

/**
 * Opens the feedback form from the drawer.
 */
class FeedbackClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startActivity(Intent(activity.activity, FeedbackActivity::class.java))
    }
}
