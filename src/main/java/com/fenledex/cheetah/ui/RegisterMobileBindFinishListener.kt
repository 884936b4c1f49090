/*
 * Click handler that closes the mobile-binding screen by finishing its activity.
 */
package com.fenledex.cheetah.ui

import android.view.View

class RegisterMobileBindFinishListener(private val activity: RegisterMobileBindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
