/*
 * Queries the status of the order held on the application off the UI thread and forwards the
 * resulting message to the fragment's handler. The dialog is dismissed on the UI thread even when
 * no service is available.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * 单线购买查询订单任务
 */
class LinePrivateBuyFragmentQueryOrderTask(private val fragment: LinePrivateBuyFragment, private val dialog: Dialog) : Runnable {
    override fun run() {
        val application = fragment.application
        val alcedoService = application.alcedoService
        if (alcedoService != null) {
            val msg = alcedoService.queryOrderStatus(application.orderEntity.orderID)
            fragment.handler.sendMessage(msg)
        }
        fragment.activity.runOnUiThread(LinePrivateBuyFragmentDismissTask(dialog))
    }

}
