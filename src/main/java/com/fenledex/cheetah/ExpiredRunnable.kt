package com.fenledex.cheetah

/**
 * Runs once the VIP time is used up: the countdown timer stops, and the expiry dialog shows once if
 * the time ran out while the screen counted down.
 */
class ExpiredRunnable(private val activity: MainActivity) : Runnable {
    /**
     * This runs on a worker thread, so the timer and dialog are touched only inside runOnUiThread.
     */
    override fun run() {
        activity.runOnUiThread {
            // A null timer means an earlier run already stopped it. Repeated posts therefore show
            // the dialog at most once.
            if (activity.overTimeCheckTimer != null) {
                activity.overTimeCheckTimer!!.cancel()
                activity.overTimeCheckTimer = null
                // Only a countdown that ran out on this screen shows it; onCreate showed it for an
                // account that was expired at the start.
                if (activity.countingDown) {
                    activity.countingDown = false
                    activity.showOverTime()
                }
            }
        }
    }
}
