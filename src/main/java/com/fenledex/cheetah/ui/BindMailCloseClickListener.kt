/*
 * Closes the mail-binding screen by finishing its activity on any click.
 */
package com.fenledex.cheetah.ui

import android.view.View

class BindMailCloseClickListener(private val activity: BindMailActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
