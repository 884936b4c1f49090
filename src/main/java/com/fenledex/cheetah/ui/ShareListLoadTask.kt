/*
 * Sends the Message given by alcedoService.myShare to ShareListActivity's handler, then always
 * clears the list's refresh spinner.
 */
package com.fenledex.cheetah.ui

internal class ShareListLoadTask(private val activity: ShareListActivity) : Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val msg = alcedoService.myShare
            activity.handler.sendMessage(msg)
        }
        // This block runs even when the service is null, so a pull-to-refresh never stays
        // spinning.
        activity.runOnUiThread {
            val swipeRefreshLayout = activity.swipeRefreshLayout
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }
}
