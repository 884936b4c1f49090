/*
 * Handles one tick of the get-code countdown on MobileFindPasswordActivity by decrementing its
 * time and showing the remaining seconds on the button.
 */
package com.fenledex.cheetah.ui

import com.a25b.b998.R

class MobileFindPasswordActivityCountdownRunnable(private val countdownTask : MobileFindPasswordActivityCountdownTask) : Runnable{
    override fun run() {
        countdownTask.activity.also {
            it.time--
            if(it.time>0) {
                val builder=StringBuilder()
                builder.append(countdownTask.activity.time)
                builder.append("S")
                it.binding.btnGetCode.text= builder
            }else{
                it.binding.btnGetCode.setText(R.string.btn_get_code)
                it.checkTimer.cancel()
            }
        }
    }
}
