/*
 * Ticks the bind screen's get-code countdown: decrements time, shows the remaining seconds on the
 * button, and at zero restores the label and cancels checkTimer.
 */
package com.fenledex.cheetah.ui

import com.a25b.b998.R

class RegisterBindActivityCountdownRunnable(private val task: RegisterBindActivityTimerTask) : Runnable {

    override fun run() {
        task.activity.time--
        if (task.activity.time > 0) {
            task.activity.btnGetCode.text = "${task.activity.time}S"
        } else {
            task.activity.btnGetCode.setText(R.string.btn_get_code)
            task.activity.checkTimer.cancel()
        }
    }

}
