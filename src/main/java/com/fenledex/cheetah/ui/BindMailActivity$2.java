package com.fenledex.cheetah.ui;

import com.a25b.b998.R;

import java.util.TimerTask;

// Ticks the resend countdown on the code button once per second
public class BindMailActivity$2 extends TimerTask {
    /**
     * Holds the activity strongly, and reads and writes its time field.
     */
    public final BindMailActivity activity;

    public BindMailActivity$2(BindMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Button updates must run on the UI thread, because Timer runs this task on its own
        // thread.
        activity.runOnUiThread(() -> {
            // time only goes below 0 after the 0s tick. It is reset to 0 here, then decremented
            // back to -1 after this block.
            if (activity.time < 0) {
                activity.time = 0;
                activity.binding.btnGetCode.setText(activity.getString(R.string.verification_again));
                activity.binding.btnGetCode.setEnabled(true);
            } else {
                activity.binding.btnGetCode.setText(activity.time + "s");
                activity.binding.btnGetCode.setEnabled(false);
            }
            --activity.time;
        });
    }
}
