package com.fenledex.cheetah

import android.app.Dialog

/**
 * In-app daily sign-in (no sign-in app to hand over to): user_getvip, whose result goes to the main
 * screen's handler (48-51), then the loading dialog closes.
 */
class SignInRunnable(private val activity: MainActivity, private val dialog: Dialog) : Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            activity.handler.sendMessage(alcedoService.signIn())
        }
        // Dismissed on every path, even when there is no alcedoService, so the loading dialog
        // never stays up.
        activity.runOnUiThread { dialog.dismiss() }
    }
}
