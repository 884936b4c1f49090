/*
 * Runnable that dismisses a dialog, and skips the call when the dialog is not showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

internal class DismissDialogRunnable(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
