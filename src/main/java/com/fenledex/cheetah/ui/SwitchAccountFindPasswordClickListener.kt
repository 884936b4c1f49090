/*
 * Opens FindPasswordActivity from SwitchAccountActivity when the attached view is clicked.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

internal class SwitchAccountFindPasswordClickListener(private val activity: SwitchAccountActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity.activity, FindPasswordActivity::class.java)
        activity.startActivity(intent)
    }
}
