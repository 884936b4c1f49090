package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Message
import com.fenledex.cheetah.service.AlcedoService

/**
 * A runnable used to request login in switch account login.
 */
class SwitchAccountLoginRunnable(private val activity: SwitchAccountActivity, private val dialog: Dialog) : Runnable {

    /**
     * On run, request login and send the resulting message to the handler, then use a new
     * [SwitchAccountDismissRunnable] on the UI thread to dismiss the dialog.
     */
    override fun run() {
        // Get the AlcedoService and login.
        val alcedoService: AlcedoService? = activity.application.alcedoService
        // If the service is null, no login is sent and the handler gets no message, but the dialog
        // below is still dismissed.
        alcedoService?.run {
            // Get a message.
            val message: Message = userLogin(0, activity.account, activity.password)
            // userLogin runs on the executor thread, and the handler passes the resulting message
            // to its own thread.
            activity.handler.sendMessage(message)
        }
        // Then dismiss the dialog.
        activity.runOnUiThread(SwitchAccountDismissRunnable(dialog))
    }
}
