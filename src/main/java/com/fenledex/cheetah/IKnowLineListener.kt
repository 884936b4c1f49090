package com.fenledex.cheetah

import android.content.DialogInterface

/**
 * "I know": only closes the dialog.
 */
object IKnowLineListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // It holds no state, so this one object serves every dialog that uses it.
        dialog.dismiss()
    }
}
