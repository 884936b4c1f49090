/*
 * Launches InvitationRewardActivity from the stored context on each click and then dismisses the
 * optional dialog; the one-argument constructor passes null, so in that case nothing is dismissed.
 */
package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenledex.cheetah.ui.InvitationRewardActivity;

public class InvitationRewardClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Context context;

    public InvitationRewardClickListener(Context context) {
        this(context, null);
    }

    public InvitationRewardClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, InvitationRewardActivity.class);
        context.startActivity(intent);
        // Dismissal comes after startActivity, so the dialog closes only once the launch call has
        // returned.
        if (dialog != null) dialog.dismiss();
    }
}
