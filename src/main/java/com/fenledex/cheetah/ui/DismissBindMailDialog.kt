/*
 * Dismisses the given dialog only if it is still showing; callers post it with runOnUiThread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class DismissBindMailDialog(private val dialog: Dialog): Runnable {
    override fun run() {
        if (dialog.isShowing){
            dialog.dismiss()
        }
    }
}
