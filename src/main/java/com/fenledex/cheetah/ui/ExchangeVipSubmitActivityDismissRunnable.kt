package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * Dismisses only if still showing.
 * Dialogs must be dismissed on the UI thread; the isShowing check makes a second run harmless.
 */
class ExchangeVipSubmitActivityDismissRunnable(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
