/*
 * Ticks the mobile registration screen's get-code countdown, showing the remaining seconds on the
 * button.
 */
package com.fenledex.cheetah.ui

import com.a25b.b998.R

class RegisterMobileActivityCountdownRunnable(private val task: RegisterMobileActivityTimerTask) : Runnable {

    override fun run() {
        // The decrement comes first, so time 1 reaches 0 on this tick, which restores the label
        // and cancels checkTimer.
        task.activity.time--
        if (task.activity.time > 0) {
            task.activity.btnGetCode.text = "${task.activity.time}S"
        } else {
            task.activity.btnGetCode.setText(R.string.btn_get_code)
            task.activity.checkTimer.cancel()
        }
    }

}
