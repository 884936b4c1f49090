/*
 * Click handler that dismisses the dialog it was built with, whatever view was clicked.
 */
package com.fenledex.cheetah

import android.app.Dialog
import android.view.View

/**
 * Closes the given dialog.
 */
class CancelClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
