/*
 * Opens RegisterBindActivity on click for a loaded user whose mobile is empty; otherwise the click
 * is ignored. It opens the same screen as the email binding listener, and only the checked field
 * differs.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View

class MyInfoMobileBindListener(private val activity: MyInfoActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity!!.application.userEntity != null) {
            if (TextUtils.isEmpty(activity.application.userEntity!!.mobile)) {
                activity.startActivity(Intent(activity.activity, RegisterBindActivity::class.java))
            }
        }
    }
}
