package com.fenledex.cheetah.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A runnable used to stop the refresh indicator in vip buy.
 */
class VipBuyRefreshRunnable(private val fragment: VipBuyFragment) : Runnable {

    /**
     * On run, if it is refreshing, stop it.
     */
    override fun run() {
        // This touches a view, so it must be posted to the UI thread. Checking isRefreshing first
        // avoids resetting an indicator that already stopped.
        val swipeRefreshLayout: SwipeRefreshLayout = fragment.swipeRefreshLayout
        // If it is refreshing.
        if (swipeRefreshLayout.isRefreshing) {
            // Stop it.
            swipeRefreshLayout.isRefreshing = false
        }
    }
}
