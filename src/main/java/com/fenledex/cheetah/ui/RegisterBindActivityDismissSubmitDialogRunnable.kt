/*
 * Dismisses the bind screen's submit loading dialog if it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class RegisterBindActivityDismissSubmitDialogRunnable(private val dialog: Dialog) : Runnable {

    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
