/*
 * Click handler that finishes the password-recovery activity, closing the screen.
 */
package com.fenledex.cheetah.ui

import android.view.View

class FindPasswordCloseClickListener(private val activity: FindPasswordActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
