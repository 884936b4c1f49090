/*
 * Opens ChangePasswordActivity on click, but only for a loaded user who has an email or a mobile
 * number.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View

class MyInfoChangePasswordListener(private val activity: MyInfoActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity!!.application.userEntity != null) {
            // Blocked only when both are empty; for example, an email that is set with an empty
            // mobile still opens the screen.
            if (!(TextUtils.isEmpty(activity.application.userEntity.email) &&
                  TextUtils.isEmpty(activity.application.userEntity.mobile))) {
                activity.startActivity(Intent(activity.activity, ChangePasswordActivity::class.java))
            }
        }
    }
}
