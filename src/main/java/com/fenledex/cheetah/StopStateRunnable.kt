package com.fenledex.cheetah

/**
 * Runs when the connection stopped: the online id is cleared, so the keep-alive loop ends.
 */
class StopStateRunnable(private val activity: MainActivity) : Runnable {
    /**
     * Zero means no online session. Nothing else is reset here.
     */
    override fun run() {
        activity.application.currentSSOnlineID = 0
    }
}
