/*
 * Handles taps on the connect control in three cases: with no current line it opens the line list
 * for a result, with an expired line it may stop at the activity's over-time prompt, and otherwise
 * it starts or stops the connection based on `isConnected`.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.LinePublicActivity

class ConnectClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A missing application or missing current line both mean nothing to connect to yet, so
        // the user is sent to `LinePublicActivity` with request code 3; the result is handled by
        // the activity.
        if (activity.application == null ||activity.application.currentLineEntity == null) {
            activity.startActivityForResult(
                Intent(activity, LinePublicActivity::class.java),
                3
            )
        } else {
            // Expiry is checked before any toggle, but it only blocks the click when
            // `showOverTime()` returns true; if it returns false, the toggle below still runs.
            if (activity.application.currentLineEntity.endtime
                <= System.currentTimeMillis() && activity.showOverTime()
            ) {
                return
            }
            if (!activity.isConnected) {
                activity.startConnectForAnimation()
            } else {
                activity.stopConnect()
            }
        }
    }
}
