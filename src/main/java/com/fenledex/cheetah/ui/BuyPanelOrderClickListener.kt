/*
 * Opens MyOrderActivity when the order button is clicked; the purchase screen is not finished.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class BuyPanelOrderClickListener(private val activity: TabBuyActivity): View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, MyOrderActivity::class.java))
    }
}
