package com.fenledex.cheetah.ui

import android.content.DialogInterface
import com.a25b.b998.R
import com.fenledex.cheetah.dialog.DialogOkCancel
import com.github.shadowsocks.bg.BaseService

/**
 * Negative button listener for the check email click listener showing dialog on the [UserInfoActivity].
 */
class UserInfoSwitchUserDialogListener(private val activity: UserInfoActivity) : DialogInterface.OnClickListener {

    /**
     * On click, dismiss the dialog. If the state is not connected, start the [LoginActivity].
     * Otherwise build a dialog with a switch user tip and yes/no buttons.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is closed first, so it is gone whichever branch runs below.
        dialog.dismiss()
        // If the state is not connected.
        if (activity.application.state != BaseService.State.Connected) {
            // Start the LoginActivity.
            activity.startActivity(LoginActivity.getIntent(activity.activity, 2))
        } else {
            // Build a dialog.
            DialogOkCancel.Builder(activity.context).run {
                // Set the title.
                title = activity.getString(R.string.sweet_tip)
                // Set the message.
                content = activity.getString(R.string.switch_user_tip)
                // Set the positive button text and listener.
                positiveButtonText = activity.getString(R.string.no)
                // The positive button carries the "no" label, so choosing it goes to the no
                // listener.
                positiveButtonClickListener = UserInfoSwitchUserNoListener(activity)
                // Set the negative button text and listener.
                negativeButtonText = activity.getString(R.string.yes)
                // The "yes" choice sits on the negative button, so the yes and no listeners are
                // wired to the opposite slots from their usual labels. Keep labels and listeners
                // paired if they are swapped.
                negativeButtonClickListener = UserInfoSwitchUserYesListener(activity)
                // Do not cancel while click outside.
                cancelAble = false
                // Create and show the dialog.
                create().show()
            }
        }
    }
}
