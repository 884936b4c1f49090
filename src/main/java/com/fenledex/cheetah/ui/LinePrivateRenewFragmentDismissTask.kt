/*
 * When run, dismisses the given dialog, but only if it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * 单线续费支付方式关闭遮罩任务
 */
class LinePrivateRenewFragmentDismissTask(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
