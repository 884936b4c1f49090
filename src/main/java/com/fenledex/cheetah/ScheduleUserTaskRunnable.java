/*
 * Retries a profile refresh on a worker thread until it succeeds or the application's shared retry
 * budget runs out. Each call to alcedoService.refreshMyInfo() whose message has a what other than
 * 6 costs one unit of scheduleUserTimes and, if any remain, a 30-second pause before the next try.
 */
package com.fenledex.cheetah;

import android.util.Log;

public class ScheduleUserTaskRunnable implements Runnable {
    public final MainApplication application;

    public ScheduleUserTaskRunnable(MainApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        Log.i("scheduleUserTask", "schedule=" + this.application.scheduleUserTimes);
        while (true) {
            // The counter lives on the application and is decremented here, so a budget of zero or
            // less ends the task without any call; with 3 and repeated failures the loop makes
            // three calls and two sleeps, 60 seconds in all.
            if (this.application.scheduleUserTimes <= 0) {
                break;
            }
            Log.i("scheduleUserTask", "schedule=" + this.application.scheduleUserTimes + " refreshUser start");
            if (this.application.alcedoService.refreshMyInfo().what != 6) {
                Log.i("scheduleUserTask", "schedule=" + this.application.scheduleUserTimes + " refreshUser failed");
                this.application.scheduleUserTimes--;
                if (this.application.scheduleUserTimes > 0) {
                    try {
                        // No sleep follows the final failure, so the thread ends right away.
                        Thread.sleep(30000L);
                    } catch (InterruptedException e) {
                        // An interruption only cuts this pause short; the loop keeps retrying.
                        e.printStackTrace();
                    }
                }
            } else {
                Log.i("scheduleUserTask", "schedule=" + this.application.scheduleUserTimes + " refreshUser success");
                return;
            }
        }
    }
}
