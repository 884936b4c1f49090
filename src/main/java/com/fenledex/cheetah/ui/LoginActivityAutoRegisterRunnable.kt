/*
 * Calls alcedoService.autoRegister with version 0 and passes the returned message to the login
 * activity's handler.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class LoginActivityAutoRegisterRunnable(private val activity : LoginActivity,private val dialog:Dialog) : Runnable{
    override fun run() {
        activity?.also {
            val application=it.application
            application?.also {
                val service=it.alcedoService
                service?.also {s->
                    val version=0
                    val message=s.autoRegister(version)
                    activity.handler.sendMessage(message)
                }
            }

        }
        // Runs on the UI thread even when application or service is null, so the dialog still
        // closes.
        activity?.runOnUiThread(LoginActivityAutoRegisterDismissRunnable(dialog))
    }
}
