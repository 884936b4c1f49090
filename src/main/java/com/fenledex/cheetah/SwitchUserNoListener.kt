package com.fenledex.cheetah

import android.content.DialogInterface

/**
 * "No" in the switch-user dialog shown while connected: stays connected and closes the dialog.
 */
object SwitchUserNoListener : DialogInterface.OnClickListener {

    /**
     * A singleton is enough because it holds no state.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
