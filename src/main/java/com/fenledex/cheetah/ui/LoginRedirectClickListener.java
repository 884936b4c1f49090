/*
 * Confirm-button handler for the switch-account dialog. It dismisses the dialog, calls
 * Core.stopService(), then starts the login screen from LoginActivity.getIntent with the argument
 * 2.
 */
package com.fenledex.cheetah.ui;

import android.content.DialogInterface;

import com.github.shadowsocks.Core;

public class LoginRedirectClickListener implements DialogInterface.OnClickListener {

    public final UserInfoActivity userInfoActivity;

    public LoginRedirectClickListener(UserInfoActivity userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Core.stopService();
        userInfoActivity.startActivity(LoginActivity.getIntent(userInfoActivity.activity, 2));
    }
}
