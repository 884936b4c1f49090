/*
 * Click handler that finishes the held Share2WithdrawAccountActivity, closing that screen on tap.
 */
package com.fenledex.cheetah.ui

import android.view.View

class CloseWithdrawAccountListener(private val activity: Share2WithdrawAccountActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
