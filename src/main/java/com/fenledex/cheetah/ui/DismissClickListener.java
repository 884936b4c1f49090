/*
 * Dialog button handler that only dismisses the dialog; the activity passed to its constructor is
 * ignored.
 */
package com.fenledex.cheetah.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(UserInfoActivity userInfoActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
