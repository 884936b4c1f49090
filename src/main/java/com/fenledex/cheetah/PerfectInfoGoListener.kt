package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent
import com.fenledex.cheetah.ui.PerfectInfoActivity

/**
 * "Complete now" in the switch-account dialog: opens the profile screen and closes the dialog.
 */
class PerfectInfoGoListener(private val activity: MainActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The profile screen starts first, then the dialog closes. No result comes back.
        activity.startActivity(Intent(activity.activity, PerfectInfoActivity::class.java))
        dialog.dismiss()
    }
}
