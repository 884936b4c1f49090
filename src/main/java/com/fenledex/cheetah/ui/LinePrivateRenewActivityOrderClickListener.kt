/*
 * On click, opens the order list screen from the renewal activity without finishing the renewal
 * activity.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * 单线续费跳转订单列表按钮点击事件
 */
class LinePrivateRenewActivityOrderClickListener(private val activity: LinePrivateRenewActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, MyOrderActivity::class.java))
    }

}
