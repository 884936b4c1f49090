package com.fenledex.cheetah.ui

import java.util.TimerTask

/**
 * Get-code cooldown timer of the register screen: each tick runs on the UI thread.
 */
class RegisterActivityTimerTask(val activity: RegisterActivity) : TimerTask() {

    /**
     * The timer thread must not touch views, so each tick is passed to the UI thread.
     */
    override fun run() {
        activity.runOnUiThread(RegisterActivityCountdownRunnable(this))
    }

}
