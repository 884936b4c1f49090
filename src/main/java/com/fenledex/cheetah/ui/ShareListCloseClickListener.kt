/*
 * Closes the owning ShareListActivity when the attached view is clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

internal class ShareListCloseClickListener(private val activity: ShareListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
