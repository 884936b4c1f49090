/*
 * Click listener that closes the login activity by calling finish on it.
 */
package com.fenledex.cheetah.ui

import android.view.View

class LoginActivityFinishClickListener(private val activity : LoginActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity?.also {
            it.finish()
        }
    }
}
