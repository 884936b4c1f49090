/*
 * TimerTask that moves RegisterMobileBindActivity's verification-code countdown one step each time
 * its timer fires.
 */
package com.fenledex.cheetah.ui;

import com.a25b.b998.R;

import java.util.TimerTask;

/**
 * 注册并绑定倒计时任务
 */
public class RegisterMobileBindCountdownTask extends TimerTask {

    private final RegisterMobileBindActivity owner;

    public RegisterMobileBindCountdownTask(RegisterMobileBindActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // run executes on the Timer's thread, so the step is posted to the UI thread, where time
        // and btnGetCode change. At 0 it cancels and clears the timer and re-enables the button.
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
