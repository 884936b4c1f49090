/*
 * Dialog button listener that only dismisses the dialog it is attached to, whichever button was
 * pressed.
 */
package com.fenledex.cheetah.adapter;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(LinePublicListAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
