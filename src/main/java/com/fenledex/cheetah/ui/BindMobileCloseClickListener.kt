/*
 * Closes the mobile-binding screen by finishing its activity on any click.
 */
package com.fenledex.cheetah.ui

import android.view.View

class BindMobileCloseClickListener(private val activity: BindMobileActivity): View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
