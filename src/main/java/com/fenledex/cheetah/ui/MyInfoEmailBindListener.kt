/*
 * Opens RegisterBindActivity on click for a loaded user whose email is empty. With an email set or
 * no user, the click does nothing.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View

class MyInfoEmailBindListener(private val activity: MyInfoActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity!!.application.userEntity != null) {
            if (TextUtils.isEmpty(activity.application.userEntity.email)) {
                activity.startActivity(Intent(activity.activity, RegisterBindActivity::class.java))
            }
        }
    }
}
