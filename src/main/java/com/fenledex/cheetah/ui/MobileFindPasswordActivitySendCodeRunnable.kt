/*
 * Requests a password-reset code for the activity's mobile through
 * alcedoService.mobileResetPasswordGetCode and hands the returned message to the activity's
 * handler.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class MobileFindPasswordActivitySendCodeRunnable(private val activity : MobileFindPasswordActivity,private val dialog:Dialog) : Runnable{
    override fun run() {
        activity?.also {
            val application=it.application
            application?.also {
                val service=it.alcedoService
                service?.also {s->
                    val mobile=activity.mobile
                    val message=s.mobileResetPasswordGetCode(mobile)
                    activity.handler.sendMessage(message)
                }
            }

        }
        // Runs on the UI thread even when application or service is null, so the dialog still
        // closes.
        activity?.runOnUiThread(MobileFindPasswordActivitySendCodeDismissRunnable(dialog))
    }
}
