/*
 * Handles the drawer's switch-account item by sending the user to `LoginActivity` with mode 2,
 * adding confirmation steps first for users without an email. The drawer is closed first in every
 * case. Users without an email get a dialog that lets them complete their info or continue
 * switching. Continuing while the shared service state is `Connected` shows a second yes/no dialog
 * before anything happens. Logged-in users go straight to the login screen.
 */
package com.fenledex.cheetah

import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.a25b.b998.R
import com.fenledex.cheetah.dialog.DialogOkCancel
import com.fenledex.cheetah.ui.LoginActivity
import com.github.shadowsocks.bg.BaseService

class SwitchAccountClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.binding.drawerLayout.closeDrawer(Gravity.START)
        val userEntity = activity.application.userEntity
        // A missing user and an empty email are treated the same, as not logged in.
        if (userEntity == null || TextUtils.isEmpty(userEntity.email)) {
            //未登陆 先去登陆
            val builder = DialogOkCancel.Builder(activity.activity)
            builder.setTitle(activity.getString(R.string.sweet_tip))
            val content = activity.getString(R.string.please_perfect_info)
            builder.setContent(content)
            val positiveTxt = activity.getString(R.string.perfect_immediately)
            val perfectInfoListener = PerfectInfoGoListener(activity)
            builder.setPositiveButton(positiveTxt, perfectInfoListener)
            val negativeTxt = activity.getString(R.string.switch_continue)
            val switchContinueListener =
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        // Switching is only direct when the service is not connected; in any other
                        // state, including connecting or stopping, the confirmation dialog below
                        // is shown.
                        if (activity.application.state !== BaseService.State.Connected) {
                            activity.startActivity(LoginActivity.getIntent(
                                    activity.activity,
                                    2
                            ))
                        } else {
                            val builder = DialogOkCancel.Builder(activity.context)
                            builder.setTitle(activity.getString(R.string.sweet_tip))
                            builder.setContent(
                                    activity.getString(R.string.switch_user_tip)
                            )
                            // The "no" label goes on the positive button and "yes" on the negative
                            // one, so `SwitchUserNoListener` and `SwitchUserYesListener` follow
                            // the labels, not the button roles.
                            builder.setPositiveButton(
                                    activity.getString(R.string.no),
                                    SwitchUserNoListener
                            )
                            val switchUserYesListener = SwitchUserYesListener(activity)
                            builder.setNegativeButton(
                                    activity.getString(R.string.yes),
                                    switchUserYesListener
                            )
                            // Both dialogs are non-cancelable, so the only way out is one of the
                            // two buttons.
                            builder.setCancelAble(false)
                            builder.create().show()
                        }
                    }
            builder.setNegativeButton(negativeTxt, switchContinueListener)
            builder.setCancelAble(false)
            builder.create().show()
        } else {
            // Users with an email skip every prompt, even while connected, unlike the path above.
            activity.startActivity(LoginActivity.getIntent(activity.activity, 2))
        }
    }
}
