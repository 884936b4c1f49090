/*
 * Dismisses the given dialog, skipping the call when it is no longer showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class FeedbackActivityDismissRunnable(private val dialog: Dialog) : Runnable {

    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
