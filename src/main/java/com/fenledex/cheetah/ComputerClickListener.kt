package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.ComputerActivity

/**
 * Opens the PC client page from the drawer.
 */
class ComputerClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Started without a request code, so no result comes back to the main screen.
        activity.startActivity(Intent(activity.activity, ComputerActivity::class.java))
    }
}
