/*
 * TimerTask that moves RegisterBindActivity's verification-code countdown one step on each timer
 * run.
 */
package com.fenledex.cheetah.ui;

import com.a25b.b998.R;

import java.util.TimerTask;

/**
 * 注册并绑定倒计时任务
 */
public class RegisterBindCountdownTask extends TimerTask {

    private final RegisterBindActivity owner;

    public RegisterBindCountdownTask(RegisterBindActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // run executes on the Timer's own thread, so the step is posted to the UI thread, where
        // time and the button change. At 0 it cancels and clears the timer and re-enables
        // btnGetCode.
        this.owner.runOnUiThread(() -> {
            owner.time--;
            if (owner.time == 0) {
                owner.checkTimer.cancel();
                owner.checkTimer = null;
                owner.btnGetCode.setEnabled(true);
                owner.btnGetCode.setText(R.string.get_code);
            } else {
                owner.btnGetCode.setEnabled(false);
                owner.btnGetCode.setText(String.valueOf(owner.time));
            }
        });
    }

}
