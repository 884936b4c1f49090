/*
 * Closes the given dialog, calling dismiss only while it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class MessageDetailActivityDismissRunnable(private val dialog: Dialog) : Runnable {
    override fun run() {
        dialog?.also {
            if(it.isShowing){
                it.dismiss()
            }
        }
    }
}
