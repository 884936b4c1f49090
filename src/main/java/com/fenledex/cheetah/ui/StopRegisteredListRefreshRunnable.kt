/*
 * Runnable that turns off the registered list's pull-to-refresh spinner if it is running.
 */
package com.fenledex.cheetah.ui

internal class StopRegisteredListRefreshRunnable(private val activity: Share2RegisteredListActivity) :
    Runnable {
    override fun run() {
        activity.swipeRefreshLayout.apply {
            if (isRefreshing) {
                isRefreshing = false
            }
        }
    }
}
