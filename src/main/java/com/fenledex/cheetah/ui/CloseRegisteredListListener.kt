/*
 * Click handler that finishes the held Share2RegisteredListActivity, closing that screen on tap.
 */
package com.fenledex.cheetah.ui

import android.view.View

class CloseRegisteredListListener(private val activity: Share2RegisteredListActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
