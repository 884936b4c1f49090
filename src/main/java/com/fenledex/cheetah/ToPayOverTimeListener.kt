package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent
import com.fenledex.cheetah.ui.TabBuyActivity

/**
 * "To pay": closes the dialog and opens the buying screen.
 */
class ToPayOverTimeListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Same steps as ToPayListener: dismiss first, then open the buying screen.
        activity.startActivity(Intent(activity, TabBuyActivity::class.java))
    }
}
