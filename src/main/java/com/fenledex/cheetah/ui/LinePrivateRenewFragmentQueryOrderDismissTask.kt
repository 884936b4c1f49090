/*
 * When run, dismisses the given dialog, but only if it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * 单线续费查询订单关闭遮罩任务
 */
class LinePrivateRenewFragmentQueryOrderDismissTask(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
