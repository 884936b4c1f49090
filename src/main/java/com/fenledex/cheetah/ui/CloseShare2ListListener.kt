/*
 * Click handler that finishes the held Share2ListActivity, closing that screen on tap.
 */
package com.fenledex.cheetah.ui

import android.view.View

class CloseShare2ListListener(private val activity: Share2ListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
