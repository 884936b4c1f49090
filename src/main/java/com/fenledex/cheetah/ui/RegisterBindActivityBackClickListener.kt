/*
 * Closes the bind activity on click by calling finish.
 */
package com.fenledex.cheetah.ui

import android.view.View

class RegisterBindActivityBackClickListener(private val activity: RegisterBindActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }

}
