package com.fenledex.cheetah

import android.view.View

/**
 * btnOp ("register" for an unbound account, else the group name) opens the account info.
 */
class OpClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Same as MyInfoClickListener, but the drawer is left as it is.
        activity.doRegisterOrMyInfo()
    }
}
