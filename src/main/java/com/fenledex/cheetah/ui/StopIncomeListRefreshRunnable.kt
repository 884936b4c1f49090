/*
 * Runnable that turns off the income list's pull-to-refresh spinner if it is running.
 */
package com.fenledex.cheetah.ui

class StopIncomeListRefreshRunnable(private val activity: Share2IncomeListActivity) :
    Runnable {
    override fun run() {
        activity.swipeRefreshLayout.apply {
            if (isRefreshing) {
                isRefreshing = false
            }
        }
    }
}
