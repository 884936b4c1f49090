/*
 * Dismisses the group-change dialog only if it is still showing; both group-change tasks post it
 * with runOnUiThread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class DismissChangeGroupDialog(private val dialog: Dialog): Runnable {
    override fun run() {
        if (dialog.isShowing){
            dialog.dismiss()
        }
    }
}
