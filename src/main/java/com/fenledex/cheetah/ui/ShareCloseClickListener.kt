/*
 * Closes the owning ShareActivity when the attached view is clicked; the view may be null.
 */
package com.fenledex.cheetah.ui

import android.view.View

internal class ShareCloseClickListener(private val activity: ShareActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
