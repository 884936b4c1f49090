package com.fenledex.cheetah

/**
 * Worker-thread body of a connect: sends the connect request for the current line and posts the
 * result (30/31/32/33) to the main screen's handler; an expired login (-1) logs out as on every
 * screen.
 */
class ConnectRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        // With no service bound, the connect is dropped without any message.
        if (alcedoService != null) {
            val msg = alcedoService.ssConnect()
            if (-1 == msg.what) {
                // -1 goes to the shared handling on the UI thread instead of to this screen's
                // handler.
                activity.runOnUiThread { activity.superHandleMessage(msg) }
            } else {
                activity.handler.sendMessage(msg)
            }
        }
    }
}
