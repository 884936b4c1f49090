/*
 * Swipe-to-refresh handler that shows a loading dialog and then queues
 * MessageListActivityLoadRunnable on the application's executor, which closes that dialog when it
 * finishes.
 */
package com.fenledex.cheetah.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.ViewGroupUtilsApi14

class MessageListActivityRefreshListener(private val activity : MessageListActivity) : SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        activity?.also {
            val dialog=ViewGroupUtilsApi14.getLoadingDialog(it.activity)
            dialog.show()
            val application=it.application
            application?.also {
                it.executorService.execute(MessageListActivityLoadRunnable(activity,dialog))
            }
        }
    }
}
