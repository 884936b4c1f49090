/*
 * Click handler that finishes the held Share2Activity, closing that screen on tap.
 */
package com.fenledex.cheetah.ui

import android.view.View

class CloseShare2Listener(private val activity: Share2Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
