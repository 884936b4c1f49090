/*
 * Drawer click handler that starts the message list, with the main screen's activity as the
 * context and no result expected.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.MessageListActivity

/**
 * Opens the message list from the drawer.
 */
class MessageClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startActivity(Intent(activity.activity, MessageListActivity::class.java))
    }
}
