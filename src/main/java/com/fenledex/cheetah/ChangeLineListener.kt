package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent
import com.fenledex.cheetah.ui.LinePublicActivity

/**
 * "Change line": closes the dialog and opens the line picker under request code 3.
 */
class ChangeLineListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The dialog closes first. The picker's result comes back to MainActivity under code 3,
        // the same code LineSelectClickListener uses.
        activity.startActivityForResult(Intent(activity, LinePublicActivity::class.java), 3)
    }
}
