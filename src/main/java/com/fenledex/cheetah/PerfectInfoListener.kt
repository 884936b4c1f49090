package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent
import com.fenledex.cheetah.ui.PerfectInfoActivity

/**
 * Sign-in without a bound email: "complete now" opens the profile screen.
 */
class PerfectInfoListener(private val activity: MainActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.startActivity(Intent(activity.activity, PerfectInfoActivity::class.java))
    }
}
