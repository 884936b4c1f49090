/*
 * Performs one countdown step for the get-code button. It decrements activity.time and shows the
 * seconds left, so 5 becomes "4S"; at zero it restores the label and cancels checkTimer.
 */
package com.fenledex.cheetah.ui

import com.a25b.b998.R

class FindPasswordActivityTimerTick(private val countdown: FindPasswordCountdown) : Runnable {

    override fun run() {
        val activity = countdown.activity
        activity.time--
        if (activity.time > 0) {
            activity.btnGetCode.text = "${countdown.activity.time}S"
        } else {
            activity.btnGetCode.setText(R.string.btn_get_code)
            countdown.activity.checkTimer.cancel()
        }
    }
}
