/*
 * Fetches income list data from the service and passes the resulting message to the activity's
 * handler.
 */
package com.fenledex.cheetah.ui

import com.fenledex.cheetah.service.AlcedoService

internal class LoadIncomeListRunnable(private val activity: Share2IncomeListActivity) : Runnable {
    override fun run() {
        val alcedoService: AlcedoService? = activity.application.alcedoService
        alcedoService?.let {
            val message = it.shareTgflBaobiao
            activity.handler.sendMessage(message)
        }
        // This runs even when there is no service, so the refresh spinner still stops.
        activity.runOnUiThread(StopIncomeListRefreshRunnable(activity))
    }
}
