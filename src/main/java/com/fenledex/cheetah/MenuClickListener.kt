package com.fenledex.cheetah

import android.view.Gravity
import android.view.View

/**
 * The menu button opens the drawer.
 */
class MenuClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The drawer is on the start side, so it follows the layout direction.
        activity.binding.drawerLayout.openDrawer(Gravity.START)
    }
}
