/*
 * When run, dismisses the given dialog, but only if it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * 公共线路列表加载关闭遮罩任务
 */
class LinePublicFragmentDismissTask(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
