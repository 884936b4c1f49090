/*
 * Closes the wait dialog on the UI thread after a submit request, skipping the call if it is not
 * showing.
 */
package com.fenledex.cheetah.ui

class PerfectInfoDismissWaitAfterSubmitTask(private val activity: PerfectInfoActivity?) : Runnable {
    override fun run() {
        if (activity!!.waitDialog.isShowing) {
            activity.waitDialog.dismiss()
        }
    }
}
