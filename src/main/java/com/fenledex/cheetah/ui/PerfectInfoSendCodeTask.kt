/*
 * Requests a binding code for the account on a worker thread, sends the resulting message to the
 * activity's handler, then posts the wait-dialog dismissal to the UI thread. Nothing is requested
 * unless both the service and the config are loaded.
 */
package com.fenledex.cheetah.ui

import android.os.Message

class PerfectInfoSendCodeTask(private val activity: PerfectInfoActivity?) : Runnable {
    override fun run() {
        if (activity!!.application.alcedoService != null) {
            if (activity.application.configEntity != null) {
                val message: Message
                message = if (activity.application.configEntity.registerType == 1) {
                    activity.application.alcedoService.bindMailGetCode(activity.account)
                } else if (activity.application.configEntity.registerType == 2) {
                    activity.application.alcedoService.bindMobileGetCode(activity.account)
                } else {
                    if (activity.account.contains("@")) {
                        activity.application.alcedoService.bindMailGetCode(activity.account)
                    } else {
                        activity.application.alcedoService.bindMobileGetCode(activity.account)
                    }
                }
                activity.handler.sendMessage(message)
            }
        }
        // Posted even if the service or config is null, so the dialog closes though no message is
        // sent.
        activity!!.runOnUiThread(PerfectInfoDismissWaitAfterCodeTask(activity))
    }
}
