/*
 * Opens the login screen from the profile activity, passing 2 to LoginActivity.getIntent.
 */
package com.fenledex.cheetah.ui

import android.view.View

class MyInfoLoginListener(private val activity: MyInfoActivity?) : View.OnClickListener {
    override fun onClick(view: View) {
        activity!!.startActivity(LoginActivity.getIntent(activity.activity, 2))
    }
}
