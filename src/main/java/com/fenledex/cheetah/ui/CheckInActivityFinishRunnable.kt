/*
 * Dismisses the dialog if it is still showing, then finishes the activity whether or not the
 * dialog was open.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class CheckInActivityFinishRunnable(private val activity: CheckInActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        activity.finish()
    }
}
