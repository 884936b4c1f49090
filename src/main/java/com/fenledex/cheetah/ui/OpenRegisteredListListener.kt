/*
 * Click handler on the Share2Activity screen that starts Share2RegisteredListActivity, using that
 * activity as the intent's context.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class OpenRegisteredListListener(private val activity: Share2Activity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity.activity, Share2RegisteredListActivity::class.java)
        activity.startActivity(intent)
    }
}
