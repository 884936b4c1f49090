/*
 * Shared stateless dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package com.fenledex.cheetah.ui

import android.content.DialogInterface

object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
