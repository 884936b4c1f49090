/*
 * Opens ShareListActivity from ShareActivity whenever the attached view is clicked.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class ShareOpenListClickListener(private val activity: ShareActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(activity.activity, ShareListActivity::class.java)
        activity.startActivity(intent)
    }
}
