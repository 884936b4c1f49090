package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * A runnable used to dismiss the progress dialog after the switch account login request.
 */
class SwitchAccountDismissRunnable(private val dialog: Dialog) : Runnable {

    /**
     * On run, dismiss the dialog if it is showing.
     */
    override fun run() {
        // Dialog is showing, need to dismiss it.
        if (dialog.isShowing) {
            // Dismiss it.
            dialog.dismiss()
        }
    }
}
