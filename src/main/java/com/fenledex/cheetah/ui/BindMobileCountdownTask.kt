/*
 * Runs one countdown tick for the mobile screen: it lowers time by one and shows what remains, so
 * 30 becomes "29S"; at zero it restores the button label and cancels checkTimer.
 */
package com.fenledex.cheetah.ui

import com.a25b.b998.R

class BindMobileCountdownTask(private val timerTask: BindMobileActivity.CountdownTimerTask): Runnable {
    override fun run() {
        timerTask.activity.time--
        if (timerTask.activity.time > 0){
            timerTask.activity.binding.btnGetCode.text = timerTask.activity.time.toString() + "S"
        }else{
            timerTask.activity.binding.btnGetCode.setText(R.string.btn_get_code)
            timerTask.activity.checkTimer.cancel()
        }
    }
}
