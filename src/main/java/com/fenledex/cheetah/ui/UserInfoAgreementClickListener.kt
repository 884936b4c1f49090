package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the agreement button click on the [UserInfoActivity].
 */
class UserInfoAgreementClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, start the [AgreementActivity].
     */
    override fun onClick(v: View) {
        // Start action and context is this activity.
        activity.startActivity(Intent(activity.activity, AgreementActivity::class.java))
    }
}
