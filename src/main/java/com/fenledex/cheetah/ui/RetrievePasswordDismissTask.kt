/*
 * Closes the password-reset loading dialog on the UI thread if it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class RetrievePasswordDismissTask(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
