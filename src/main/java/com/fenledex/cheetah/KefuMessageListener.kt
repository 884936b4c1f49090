package com.fenledex.cheetah

import net.belmevel.sdk.MessageListener

/**
 * Customer-service chat listener: redraws the unread badge on the main screen.
 */
class KefuMessageListener(private val activity: MainActivity) : MessageListener {

    override fun onUnreadChanged(unreadNum: Int) {
        // The count passed in is unused; showMessageNum works it out again on the UI thread.
        activity.runOnUiThread { activity.showMessageNum() }
    }
}
