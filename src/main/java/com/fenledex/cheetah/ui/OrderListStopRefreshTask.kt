/*
 * Stops the fragment's swipe-refresh spinner; OrderListLoadTask posts it to the UI thread after a
 * load.
 */
package com.fenledex.cheetah.ui

class OrderListStopRefreshTask(private val fragment: OrderListFragment?) : Runnable {
    override fun run() {
        fragment!!.swipeRefreshLayout.isRefreshing = false
    }
}
