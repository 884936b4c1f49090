/*
 * Runnable that closes the wait dialog passed to its constructor, and does nothing if the dialog
 * is no longer showing.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;

class DismissWaitDialogTask implements Runnable {

    private final Dialog waitDialog;

    public DismissWaitDialogTask(Share2Activity shareActivity, Dialog waitDialog) {
        this.waitDialog = waitDialog;
    }

    @Override
    public void run() {
        if (waitDialog.isShowing())
            waitDialog.dismiss();
    }
}
