/*
 * Passes the account and password stored on LoginActivity to alcedoService.userLogin with version
 * 0 and hands the returned message to the activity's handler.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class LoginActivityLoginRunnable(private val activity : LoginActivity,private val dialog:Dialog) : Runnable{
    override fun run() {
        activity?.also {
            val application=it.application
            application?.also {
                val service=it.alcedoService
                service?.also {s->
                    val version=0
                    val message=s.userLogin(version,activity.account,activity.password)
                    activity.handler.sendMessage(message)
                }
            }

        }
        // Runs on the UI thread even when application or service is null, so the dialog still
        // closes.
        activity?.runOnUiThread(LoginActivityLoginDismissRunnable(dialog))
    }
}
