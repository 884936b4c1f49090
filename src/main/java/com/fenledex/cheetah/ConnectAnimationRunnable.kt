package com.fenledex.cheetah

/**
 * Worker-thread body of a connect: sends the connect request for the current line and posts the
 * result (30/31/32/33) to the main screen's handler.
 */
class ConnectAnimationRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            activity.handler.sendMessage(alcedoService.ssConnect())
        }
    }
}
