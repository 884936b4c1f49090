package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Closes the one-time reward popup of the main screen.
 */
public class RewardCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    public RewardCloseListener(Context context, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss, not cancel, so the dialog's cancel listener does not run.
        dialog.dismiss();
    }
}
