/*
 * Click handler for a dialog button that may open RegisterBindActivity and then always closes the
 * dialog. It opens that screen when the signed-in user lacks the contact detail the config
 * requires. A registerType of 1 requires an email and 2 requires a mobile number. Any other value
 * opens the screen only when both are empty.
 */
package com.fenledex.cheetah.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

class RegisterBindClickListener implements DialogInterface.OnClickListener {

    final private Share2Activity shareActivity;

    RegisterBindClickListener(Share2Activity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 是否绑定手机或邮箱
        if (shareActivity.application.configEntity.registerType == 1) {
            if (TextUtils.isEmpty(shareActivity.application.userEntity.email)) {
                Intent intent = new Intent(shareActivity.activity, RegisterBindActivity.class);
                shareActivity.startActivity(intent);
            }
        } else if (shareActivity.application.configEntity.registerType == 2) {
            if (TextUtils.isEmpty(shareActivity.application.userEntity.mobile)) {
                Intent intent = new Intent(shareActivity.activity, RegisterBindActivity.class);
                shareActivity.startActivity(intent);
            }
        } else {
            if (TextUtils.isEmpty(shareActivity.application.userEntity.email) && TextUtils.isEmpty(shareActivity.application.userEntity.mobile)) {
                Intent intent = new Intent(shareActivity.activity, RegisterBindActivity.class);
                shareActivity.startActivity(intent);
            }
        }
        // This runs on every branch, whether or not the bind screen was started.
        dialog.dismiss();
    }
}
