package com.fenledex.cheetah.ui

import android.text.TextUtils
import android.view.View
import com.a25b.b998.R
import com.fenledex.cheetah.dialog.DialogOkCancel

/**
 * Listener on the [UserInfoActivity] that checks the user's email before switching to the [LoginActivity].
 */
class UserInfoCheckEmailClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, get the user entity. If is is not null and the email is not empty, start [LoginActivity].
     * Otherwise build a dialog to let user choose between starting the [PerfectInfoActivity]
     * and continuing the switch.
     */
    override fun onClick(v: View) {
        // Get the user entity.
        val userEntity = activity.application.userEntity
        // If it is not null and the email is not empty.
        if (null != userEntity && !TextUtils.isEmpty(userEntity.email)) {
            // Start login activity.
            activity.startActivity(LoginActivity.getIntent(activity.activity, 2))
        } else {
            // Build a dialog.
            DialogOkCancel.Builder(activity.activity).run {
                // Set the title.
                title = activity.getString(R.string.sweet_tip)
                // Set the message.
                content = activity.getString(R.string.please_perfect_info)
                // Set the positive button text and listener, which is to start the PerfectInfoActivity.
                positiveButtonText = activity.getString(R.string.perfect_immediately)
                // The positive choice opens the info completion screen through a listener that
                // also dismisses this dialog.
                positiveButtonClickListener = UserInfoPerfectInfoDialogListener(activity)
                // Set the negative button text and listener, which is to continue switching the user.
                negativeButtonText = activity.getString(R.string.switch_continue)
                // The negative choice continues the switch. That listener then checks the
                // connection state and either opens login directly or asks for confirmation in a
                // second dialog.
                negativeButtonClickListener = UserInfoSwitchUserDialogListener(activity)
                // Do not cancel while click outside.
                cancelAble = false
                // Create and show the dialog.
                create().show()
            }
        }
    }
}
