/*
 * Shows a short "agreement" toast when its view is clicked, using the register activity's context.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast

class RegisterActivityAgreementClickListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        Toast.makeText(activity.context, "agreement", Toast.LENGTH_SHORT).show()
    }

}
