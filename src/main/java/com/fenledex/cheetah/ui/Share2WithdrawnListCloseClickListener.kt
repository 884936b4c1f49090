/*
 * Closes the owning Share2WithdrawnListActivity by calling finish when the attached view is
 * clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

internal class Share2WithdrawnListCloseClickListener(private val activity: Share2WithdrawnListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
