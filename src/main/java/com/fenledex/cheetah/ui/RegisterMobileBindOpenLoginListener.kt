/*
 * Click handler that switches to LoginActivity and finishes this screen so it leaves the back
 * stack.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class RegisterMobileBindOpenLoginListener(private val activity: RegisterMobileBindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity.context, LoginActivity::class.java))
        activity.finish()
    }
}
