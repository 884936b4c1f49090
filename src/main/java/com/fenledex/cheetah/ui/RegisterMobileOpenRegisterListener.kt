/*
 * Click handler that switches to RegisterActivity and finishes this screen so it leaves the back
 * stack.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class RegisterMobileOpenRegisterListener(private val activity: RegisterMobileActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity.context, RegisterActivity::class.java))
        activity.finish()
    }
}
