/*
 * Fetches the user's share list from the service and passes the resulting message to the
 * activity's handler.
 */
package com.fenledex.cheetah.ui

import com.fenledex.cheetah.service.AlcedoService

internal class LoadShareListRunnable(private val activity: Share2ListActivity) : Runnable {
    override fun run() {
        val alcedoService: AlcedoService? = activity.application.alcedoService
        alcedoService?.let {
            val message = it.myShare
            activity.handler.sendMessage(message)
        }
        // This runs even when there is no service, so the refresh spinner still stops.
        activity.runOnUiThread(StopShareListRefreshRunnable(activity))
    }
}
