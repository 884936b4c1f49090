package com.fenledex.cheetah.ui

import android.content.DialogInterface
import android.content.Intent

/**
 * Positive button listener for the check email click listener showing dialog on the [UserInfoActivity].
 */
class UserInfoPerfectInfoDialogListener(private val activity: UserInfoActivity) : DialogInterface.OnClickListener {

    /**
     * On click, start the [PerfectInfoActivity], and dismiss the dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Start perfect information settings, context is this activity.
        activity.startActivity(Intent(activity.activity, PerfectInfoActivity::class.java))
        // Dismiss the dialog.
        dialog.dismiss()
    }
}
