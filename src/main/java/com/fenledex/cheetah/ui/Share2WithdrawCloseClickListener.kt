/*
 * Closes the owning Share2WithdrawActivity by calling finish whenever the attached view is
 * clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

internal class Share2WithdrawCloseClickListener(private val activity: Share2WithdrawActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
