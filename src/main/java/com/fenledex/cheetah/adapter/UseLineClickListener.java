/*
 * On the dialog's button, dismisses the dialog and stores the line as the application's current
 * line through the adapter's fields. It then sets RESULT_OK and finishes the adapter's activity,
 * so a caller that started it for a result sees the choice.
 */
package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenledex.cheetah.entity.LineEntity;

/**
 * 使用此线路: makes the line the current one and returns it to the caller with RESULT_OK.
 */
class UseLineClickListener implements DialogInterface.OnClickListener {
    private final LinePublicListAdapter adapter;
    private final LineEntity lineEntity;

    public UseLineClickListener(LinePublicListAdapter adapter, LineEntity lineEntity) {
        this.adapter = adapter;
        this.lineEntity = lineEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.application.currentLineEntity = lineEntity;
        adapter.activity.setResult(Activity.RESULT_OK);
        adapter.activity.finish();
    }
}
