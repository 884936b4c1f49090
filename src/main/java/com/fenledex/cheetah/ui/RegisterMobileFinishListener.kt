/*
 * Click handler that closes the mobile registration screen by finishing its activity.
 */
package com.fenledex.cheetah.ui

import android.view.View

class RegisterMobileFinishListener(private val activity: RegisterMobileActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
