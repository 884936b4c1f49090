/*
 * Closes the send-code loading dialog if it is still showing; it is posted to the UI thread after
 * the request.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class RegisterActivityDismissSendCodeDialogRunnable(private val dialog: Dialog) : Runnable {

    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

}
