package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.Share2Activity

/**
 * Opens the commission dashboard from layoutShare2, which is shown only to users with a referral level.
 */
class Share2ClickListener(private val activity: MainActivity) : View.OnClickListener {
    /**
     * No level check happens here. Reaching this screen depends only on layoutShare2 being
     * visible.
     */
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity.activity, Share2Activity::class.java))
    }
}
