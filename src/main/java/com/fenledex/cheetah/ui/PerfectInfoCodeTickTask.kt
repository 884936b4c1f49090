package com.fenledex.cheetah.ui

import com.a25b.b998.R
import com.android.tools.r8.GeneratedOutlineSupport

class PerfectInfoCodeTickTask(private val timer: PerfectInfoCodeTimer?) : Runnable {
    override fun run() {
        // Counts down once per tick; the button shows seconds left, e.g. "59S".
        timer!!.outer.time--
        if (timer.outer.time > 0) {
            val btnGetCode = timer.outer.btnGetCode
            val builder = StringBuilder()
            GeneratedOutlineSupport.setNumberText(timer.outer.time, builder, "S", btnGetCode)
        } else {
            timer.outer.btnGetCode.setText(R.string.btn_get_code)
            // At zero the button text resets and the timer is cancelled, which re-enables sending.
            timer.outer.checkTimer.cancel()
        }
    }
}
