package com.fenledex.cheetah.ui

import java.util.TimerTask

/**
 * Timer of the complete-info screen's code button; each tick runs on the UI thread.
 */
class PerfectInfoCodeTimer(val activity: PerfectInfoActivity) : TimerTask() {
    /**
     * The timer runs on its own thread, and views may only change on the UI thread, so each tick
     * is passed there.
     */
    override fun run() {
        activity.runOnUiThread(PerfectInfoCodeTickTask(this))
    }
}
