package com.fenledex.cheetah

import android.content.DialogInterface
import com.fenledex.cheetah.ui.LoginActivity
import com.github.shadowsocks.Core

/**
 * "Yes" in the switch-user dialog shown while connected: stops the VPN, then opens the login
 * screen in switch-account mode (2).
 */
class SwitchUserYesListener(private val activity: MainActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The stop is requested before login opens. The dialog is already dismissed by then, and
        // mode 2 matches the other login entries.
        Core.stopService()
        activity.startActivity(LoginActivity.getIntent(activity.activity, 2))
    }
}
