package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.view.View;

import com.fenledex.cheetah.dialog.DialogOkCancel;

/**
 * Bind button of the not-bound dialog: opens the register-bind screen and then closes the dialog.
 */
public class MyInfoActivity$1 implements View.OnClickListener {
    public final MyInfoActivity myInfoActivity;
    public final DialogOkCancel dialog;

    public MyInfoActivity$1(MyInfoActivity activity, DialogOkCancel cancel) {
        myInfoActivity = activity;
        dialog = cancel;
    }

    @Override
    public void onClick(View view) {
        //启动注册绑定界面
        Intent intent = new Intent(myInfoActivity.activity, RegisterBindActivity.class);
        myInfoActivity.startActivity(intent);
        // Dismissed after starting the screen, leaving the dialog unseen when returning.
        dialog.dismiss();
    }
}
