/*
 * Click handler that opens the proxy-mode picker for a result; the answer comes back to the main
 * screen's onActivityResult under request code 4.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.ProxyModelActivity

/**
 * Opens the proxy-mode picker under request code 4.
 */
class ProxyModelClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivityForResult(Intent(activity, ProxyModelActivity::class.java), 4)
    }
}
