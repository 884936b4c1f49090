/*
 * Click handler on the Share2Activity screen that starts Share2WithdrawnListActivity, using that
 * activity as the intent's context for the launch.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class OpenWithdrawnListListener(private val activity: Share2Activity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(
            activity.activity,
            Share2WithdrawnListActivity::class.java
        )
        activity.startActivity(intent)
    }
}
