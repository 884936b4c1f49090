/*
 * Each tap starts UserInfoActivity from the activity's activity context. The tapped view is not
 * read.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.UserInfoActivity

/**
 * Opens the user centre from the drawer.
 */
class UserInfoClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startActivity(Intent(activity.activity, UserInfoActivity::class.java))
    }
}
