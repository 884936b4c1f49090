package com.fenledex.cheetah

/**
 * Runs once the VIP time is used up: the countdown timer stops and the expiry dialog shows once.
 */
class ExpiredRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.runOnUiThread {
            if (activity.overTimeCheckTimer != null) {
                activity.overTimeCheckTimer!!.cancel()
                activity.overTimeCheckTimer = null
                activity.showOverTime()
            }
        }
    }
}
