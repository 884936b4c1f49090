/*
 * Moves from the mobile recovery screen to FindPasswordActivity on click, then finishes the
 * current screen so that Back does not return to it.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class MobileFindPasswordFindPasswordListener(private val activity: MobileFindPasswordActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity!!.run {
            startActivity(Intent(this.activity, FindPasswordActivity::class.java))
            finish()
        }
    }
}
