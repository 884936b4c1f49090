/*
 * Ticks the register screen's get-code countdown once per run, driven by the activity's timer
 * task, and shows the remaining seconds on the button.
 */
package com.fenledex.cheetah.ui

import com.a25b.b998.R

class RegisterActivityCountdownRunnable(private val task: RegisterActivityTimerTask) : Runnable {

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
