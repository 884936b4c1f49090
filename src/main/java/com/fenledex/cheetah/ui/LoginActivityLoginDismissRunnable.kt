package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * Closes the login loading dialog, doing nothing if it is already hidden.
 */
class LoginActivityLoginDismissRunnable(private val dialog: Dialog) : Runnable {
    override fun run() {
        dialog?.also {
            if(it.isShowing){
                it.dismiss()
            }
        }
    }
}
