package com.fenledex.cheetah.ui

import android.app.Activity
import android.view.View

/**
 * Listener for the pay result button click on the [UrlPayActivity].
 */
class UrlPayResultClickListener(private val activity: UrlPayActivity) : View.OnClickListener {

    /**
     * On click, set the result and finish the [UrlPayActivity].
     */
    override fun onClick(v: View) {
        // Set the result.
        activity.setResult(Activity.RESULT_OK)
        // Finish the UrlPayActivity.
        activity.finish()
    }
}
