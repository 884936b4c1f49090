package com.fenledex.cheetah.ui

import java.util.TimerTask

/**
 * Timer of the complete-info screen's code button; each tick runs on the UI thread.
 */
class PerfectInfoCodeTimer(val outer: PerfectInfoActivity) : TimerTask() {
    override fun run() {
        outer.runOnUiThread(PerfectInfoCodeTickTask(this))
    }
}
