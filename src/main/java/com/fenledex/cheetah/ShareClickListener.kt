package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.ShareActivity

/**
 * Opens the share screen from the main screen's imgShare.
 */
class ShareClickListener(private val activity: MainActivity) : View.OnClickListener {
    /**
     * Opens the same screen as the drawer's layoutShare, with no login check first.
     */
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity.activity, ShareActivity::class.java))
    }
}
