/*
 * Dismisses the given dialog when run, but only while it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class ChangeGroupActivityDismissRunnable(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
