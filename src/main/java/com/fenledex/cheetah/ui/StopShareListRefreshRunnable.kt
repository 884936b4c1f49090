/*
 * Runnable that turns off the share list's pull-to-refresh spinner if it is running.
 */
package com.fenledex.cheetah.ui

class StopShareListRefreshRunnable(private val activity: Share2ListActivity) :
    Runnable {
    override fun run() {
        activity.swipeRefreshLayout.apply {
            if (isRefreshing) {
                isRefreshing = false
            }
        }
    }
}
