/*
 * Finishes the profile activity when the bound view is clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

class MyInfoCloseListener(private val activity: MyInfoActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity!!.finish()
    }
}
