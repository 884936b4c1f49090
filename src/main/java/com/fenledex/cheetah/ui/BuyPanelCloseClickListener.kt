/*
 * Closes the purchase screen by finishing its activity on click.
 */
package com.fenledex.cheetah.ui

import android.view.View

class BuyPanelCloseClickListener(private val activity: TabBuyActivity): View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
