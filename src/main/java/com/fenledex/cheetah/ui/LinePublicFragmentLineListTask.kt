/*
 * Loads the public line list off the UI thread and passes the service's message to the fragment's
 * handler. The dialog is then dismissed on the UI thread, even without a service.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * 公共线路列表加载任务
 */
class LinePublicFragmentLineListTask(private val fragment: LinePublicFragment, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = fragment.application.alcedoService
        if (alcedoService != null) {
            val msg = alcedoService.lineList
            fragment.handler.sendMessage(msg)
        }
        fragment.activity.runOnUiThread(LinePublicFragmentDismissTask(dialog))
    }

}
