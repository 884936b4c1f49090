/*
 * Dismisses the bind screen's send-code loading dialog if it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class RegisterBindActivityDismissSendCodeDialogRunnable(private val dialog: Dialog) : Runnable {

    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

}
