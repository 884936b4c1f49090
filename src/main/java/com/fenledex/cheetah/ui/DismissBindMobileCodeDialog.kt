/*
 * Dismisses the mobile get-code dialog only if it is still showing; callers post it with
 * runOnUiThread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class DismissBindMobileCodeDialog(private val dialog: Dialog): Runnable {
    override fun run() {
        if (dialog.isShowing){
            dialog.dismiss()
        }
    }
}
