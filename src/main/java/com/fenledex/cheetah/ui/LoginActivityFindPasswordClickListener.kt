/*
 * Click listener that opens FindPasswordActivity from the login screen without finishing the login
 * activity.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class LoginActivityFindPasswordClickListener(private val activity : LoginActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity?.also {
            val intent=Intent(it.context,FindPasswordActivity::class.java)
            it.startActivity(intent)
        }
    }
}
