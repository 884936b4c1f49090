/*
 * One countdown step: decrements the activity's time and shows the seconds that remain on the
 * get-code button.
 */
package com.fenledex.cheetah.ui

import com.a25b.b998.R

class RegisterMobileBindTimerTick(private val timer: RegisterMobileBindCodeTimer) : Runnable {
    override fun run() {
        val activity = timer.activity
        activity.time--
        if (activity.time > 0) {
            activity.btnGetCode.text = "${activity.time}S"
        } else {
            activity.btnGetCode.setText(R.string.btn_get_code)
            activity.checkTimer.cancel()
        }
    }
}
