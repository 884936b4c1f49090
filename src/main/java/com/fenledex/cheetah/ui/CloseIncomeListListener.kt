/*
 * Click handler that finishes the held Share2IncomeListActivity, closing that screen on tap.
 */
package com.fenledex.cheetah.ui

import android.view.View

class CloseIncomeListListener(private val activity: Share2IncomeListActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
