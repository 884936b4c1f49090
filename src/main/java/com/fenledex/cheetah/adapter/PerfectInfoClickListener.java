/*
 * Dialog listener that starts PerfectInfoActivity from the adapter's activity and then dismisses
 * the dialog, whichever button it is attached to.
 */
package com.fenledex.cheetah.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenledex.cheetah.ui.PerfectInfoActivity;

/**
 * 用户点击确定，则进入完美信息界面
 */
class PerfectInfoClickListener implements DialogInterface.OnClickListener {
    private final LinePublicListAdapter adapter;

    public PerfectInfoClickListener(LinePublicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter is used only for its activity, which serves both as the intent's context and
        // as the one that starts it.
        Intent intent = new Intent(adapter.activity, PerfectInfoActivity.class);
        adapter.activity.startActivity(intent);
        dialog.dismiss();
    }
}
