/*
 * Click handler that opens the line list for a result; the answer comes back to the main screen's
 * onActivityResult under request code 3.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.LinePublicActivity

/**
 * Opens the line picker under request code 3.
 */
class LineSelectClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivityForResult(Intent(activity, LinePublicActivity::class.java), 3)
    }
}
