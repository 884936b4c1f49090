/*
 * Shows only the second of the four feedback images and hides the other three, so exactly one of
 * them stays visible.
 */
package com.fenledex.cheetah.ui

import android.view.View

class FeedbackActivityImage2ClickListener(private val activity: FeedbackActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.img1.visibility = View.GONE
        activity.img2.visibility = View.VISIBLE
        activity.img3.visibility = View.GONE
        activity.img4.visibility = View.GONE
    }
}
