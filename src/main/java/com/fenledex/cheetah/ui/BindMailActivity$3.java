package com.fenledex.cheetah.ui;

import android.app.Dialog;

// Dismisses the wait dialog if it is still showing
public class BindMailActivity$3 implements Runnable {
    /**
     * This runnable only reads the dialog. The activity argument is not kept.
     */
    public final Dialog waitDialog;

    public BindMailActivity$3(BindMailActivity activity, Dialog waitDialog) {
        this.waitDialog = waitDialog;
    }

    @Override
    public void run() {
        Dialog dialog = this.waitDialog;
        // The isShowing check avoids dismissing a dialog that has already been closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
