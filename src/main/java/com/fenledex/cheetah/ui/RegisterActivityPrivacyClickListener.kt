/*
 * Shows a short "privacy" toast on click, using the register activity's context.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast

class RegisterActivityPrivacyClickListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        Toast.makeText(activity.context, "privacy", Toast.LENGTH_SHORT).show()
    }

}
