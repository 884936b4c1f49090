/*
 * Advances the code-button countdown on the perfect-info screen by one step each time it runs.
 */
package com.fenledex.cheetah.ui

import com.a25b.b998.R
import com.android.tools.r8.GeneratedOutlineSupport

class PerfectInfoCodeTickTask(private val timer: PerfectInfoCodeTimer?) : Runnable {
    override fun run() {
        timer!!.activity.time--
        if (timer.activity.time > 0) {
            val btnGetCode = timer.activity.btnGetCode
            val builder = StringBuilder()
            GeneratedOutlineSupport.setNumberText(timer.activity.time, builder, "S", btnGetCode)
        } else {
            timer.activity.btnGetCode.setText(R.string.btn_get_code)
            timer.activity.checkTimer.cancel()
        }
    }
}
