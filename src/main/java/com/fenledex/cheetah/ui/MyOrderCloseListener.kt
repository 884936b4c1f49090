/*
 * Finishes the order activity when the bound view is clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

class MyOrderCloseListener(private val activity: MyOrderActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity!!.finish()
    }
}
