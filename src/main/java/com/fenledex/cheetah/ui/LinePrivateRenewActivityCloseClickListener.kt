/*
 * Finishes the renewal activity when the view this listener is attached to is clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

/**
 * 单线续费关闭按钮点击事件
 */
class LinePrivateRenewActivityCloseClickListener(private val activity: LinePrivateRenewActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }

}
