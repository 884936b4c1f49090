/*
 * Dismisses the get-code loading dialog, but only when it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class FindPasswordCodeDismissRunnable(private val dialog: Dialog) : Runnable {

    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
