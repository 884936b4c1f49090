package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the language button click on the [UserInfoActivity].
 */
class UserInfoLanguageClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * on click, start the [LanguageActivity].
     */
    override fun onClick(v: View) {
        // Start action and context is this activity.
        activity.startActivity(Intent(activity.activity, LanguageActivity::class.java))
    }
}
