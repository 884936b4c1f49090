/*
 * Closes the wait dialog on the UI thread after a send-code request, skipping the call if it is
 * not showing.
 */
package com.fenledex.cheetah.ui

class PerfectInfoDismissWaitAfterCodeTask(private val activity: PerfectInfoActivity?) : Runnable {
    override fun run() {
        if (activity!!.waitDialog.isShowing) {
            activity.waitDialog.dismiss()
        }
    }
}
