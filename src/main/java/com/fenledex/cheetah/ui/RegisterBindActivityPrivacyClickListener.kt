/*
 * Shows a short "privacy" toast on click, using the bind activity's activity reference as context.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast

class RegisterBindActivityPrivacyClickListener(private val activity: RegisterBindActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        Toast.makeText(activity.activity, "privacy", Toast.LENGTH_SHORT).show()
    }

}
