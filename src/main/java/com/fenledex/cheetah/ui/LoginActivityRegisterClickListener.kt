/*
 * Opens RegisterActivity and finishes the login activity, which takes the login screen off the
 * back stack.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class LoginActivityRegisterClickListener(private val activity : LoginActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity?.also {
            val intent=Intent(it.context,RegisterActivity::class.java)
            it.startActivity(intent)
            it.finish()
        }
    }
}
