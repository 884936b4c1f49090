package com.fenledex.cheetah

import android.view.Gravity
import android.view.View

/**
 * Drawer's "my info" entry: closes the drawer and opens the account screen.
 */
class MyInfoClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The drawer closes before leaving. OpClickListener opens the same screen but leaves the
        // drawer alone.
        activity.binding.drawerLayout.closeDrawer(Gravity.START)
        activity.doRegisterOrMyInfo()
    }
}
