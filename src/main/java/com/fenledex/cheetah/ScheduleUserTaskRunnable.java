package com.fenledex.cheetah;

import android.util.Log;

/**
 * Retries the user refresh up to scheduleUserTimes times and decrements that shared counter on
 * each failure.
 */
public class ScheduleUserTaskRunnable implements Runnable {
    public final MainApplication this$0;

    public ScheduleUserTaskRunnable(MainApplication application) {
        this.this$0 = application;
    }

    @Override
    public void run() {
        Log.i("scheduleUserTask", "schedule=" + this.this$0.scheduleUserTimes);
        while (true) {
            // The counter is reread on every pass, so another thread setting it to zero stops the
            // loop.
            if (this.this$0.scheduleUserTimes <= 0) {
                break;
            }
            Log.i("scheduleUserTask", "schedule=" + this.this$0.scheduleUserTimes + " refreshUser start");
            // Only what == 6 counts as success; any other code costs one retry.
            if (this.this$0.alcedoService.refreshMyInfo().what != 6) {
                Log.i("scheduleUserTask", "schedule=" + this.this$0.scheduleUserTimes + " refreshUser failed");
                MainApplication application = this.this$0;
                application.scheduleUserTimes--;
                // No sleep after the last failure, so the task ends at once.
                if (this.this$0.scheduleUserTimes > 0) {
                    try {
                        // Wait 30 s between attempts; with 3 tries and no success that is about 60
                        // s of waiting.
                        Thread.sleep(30000L);
                    } catch (InterruptedException e) {
                        // An interrupt is logged and the loop goes on retrying.
                        e.printStackTrace();
                    }
                }
            } else {
                Log.i("scheduleUserTask", "schedule=" + this.this$0.scheduleUserTimes + " refreshUser success");
                return;
            }
        }
    }
}
