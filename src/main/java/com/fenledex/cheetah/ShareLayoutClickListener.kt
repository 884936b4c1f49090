package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.ShareActivity

/**
 * Opens the share screen from the drawer's layoutShare.
 */
class ShareLayoutClickListener(private val activity: MainActivity) : View.OnClickListener {
    /**
     * Opens the same screen as imgShare, with no check before it opens.
     */
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity.activity, ShareActivity::class.java))
    }
}
