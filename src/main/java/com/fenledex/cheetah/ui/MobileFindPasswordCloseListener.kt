/*
 * Closes the mobile password-recovery screen by finishing its activity when the bound view is
 * clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

class MobileFindPasswordCloseListener(private val activity: MobileFindPasswordActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity!!.finish()
    }
}
