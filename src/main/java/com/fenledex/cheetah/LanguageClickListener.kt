/*
 * Drawer click handler that starts the language screen, with the main screen's activity as the
 * context and no result expected.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.LanguageActivity

/**
 * Opens the language choice from the drawer.
 */
class LanguageClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startActivity(Intent(activity.activity, LanguageActivity::class.java))
    }
}
