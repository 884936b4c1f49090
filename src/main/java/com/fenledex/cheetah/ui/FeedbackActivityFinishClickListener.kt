/*
 * Click handler that closes the feedback screen by finishing its activity.
 */
package com.fenledex.cheetah.ui

import android.view.View

class FeedbackActivityFinishClickListener(private val activity: FeedbackActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
