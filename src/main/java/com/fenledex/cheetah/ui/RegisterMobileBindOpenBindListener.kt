/*
 * Click handler that opens RegisterBindActivity and finishes this screen so it is removed from the
 * back stack.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class RegisterMobileBindOpenBindListener(private val activity: RegisterMobileBindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity.context, RegisterBindActivity::class.java))
        activity.finish()
    }
}
