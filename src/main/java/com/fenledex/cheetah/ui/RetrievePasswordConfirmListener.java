/*
 * On each click, copies both inputs into the activity, shows a loading dialog and runs
 * RetrievePasswordSubmitTask on the application's executor.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.view.View;

import androidx.transition.ViewGroupUtilsApi14;

/**
 * 找回密码确定按钮监听
 */
public class RetrievePasswordConfirmListener implements View.OnClickListener {

    private final RetrievePasswordActivity owner;

    public RetrievePasswordConfirmListener(RetrievePasswordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // No checks are made here, so empty fields go on as empty strings. Each click builds its
        // own dialog and passes it to the task.
        owner.newPassword = owner.etNewPassword.getText().toString();
        owner.code = owner.etCode.getText().toString();
        Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(this.owner.activity);
        dialog.show();
        owner.application.executorService.execute(new RetrievePasswordSubmitTask(owner, dialog));
    }
}
