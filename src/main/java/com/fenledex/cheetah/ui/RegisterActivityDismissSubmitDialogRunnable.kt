/*
 * Closes the submit loading dialog if it is still showing; it runs on the UI thread once
 * submission ends.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class RegisterActivityDismissSubmitDialogRunnable(private val dialog: Dialog) : Runnable {

    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
