package com.fenledex.cheetah

import android.widget.LinearLayout
import androidx.transition.ViewGroupUtilsApi14

/**
 * One frame of the connecting animation: the cover over the power bar shrinks and starts again.
 */
class ConnectTimerRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        val params = activity.binding.viewHide.layoutParams as LinearLayout.LayoutParams
        // Each frame narrows the cover by 2dp. At 0 or below it resets to 70dp, so one sweep takes
        // 35 frames.
        params.width -= ViewGroupUtilsApi14.dip2px(activity, 2f)
        if (params.width <= 0) {
            params.width = ViewGroupUtilsApi14.dip2px(activity, 70f)
        }
        // Setting the params again is what makes the view lay out with the new width.
        activity.binding.viewHide.layoutParams = params
    }
}
