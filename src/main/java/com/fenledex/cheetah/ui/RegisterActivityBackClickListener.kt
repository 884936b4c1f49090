/*
 * Closes the register activity when its view is clicked by calling finish.
 */
package com.fenledex.cheetah.ui

import android.view.View

class RegisterActivityBackClickListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }

}
