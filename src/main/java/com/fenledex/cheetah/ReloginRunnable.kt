package com.fenledex.cheetah

/**
 * After a payment: fetches the account again (new VIP time) and shows it on the main screen.
 */
class ReloginRunnable(private val activity: MainActivity) : Runnable {
    /**
     * refreshMyInfo runs on whatever thread runs this, and only setData moves to the UI thread.
     * Without alcedoService nothing is fetched or shown.
     */
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            alcedoService.refreshMyInfo()
            activity.runOnUiThread { activity.setData() }
        }
    }
}
