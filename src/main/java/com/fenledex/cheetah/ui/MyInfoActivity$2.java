package com.fenledex.cheetah.ui;

import android.view.View;

import com.fenledex.cheetah.dialog.DialogOkCancel;

/**
 * Next button of the not-bound dialog: only closes it, leaving the account unbound.
 */
public class MyInfoActivity$2 implements View.OnClickListener {
    public final DialogOkCancel dialog;

    public MyInfoActivity$2(MyInfoActivity activity, DialogOkCancel cancel) {
        dialog = cancel;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
