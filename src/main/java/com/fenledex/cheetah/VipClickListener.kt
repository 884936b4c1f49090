package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.TabBuyActivity

/**
 * Opens the buying screen from the main screen's layoutVip.
 */
class VipClickListener(private val activity: MainActivity) : View.OnClickListener {
    /**
     * One of three entries to the buying screen, along with btnRecharge and layoutRecharge.
     */
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity.activity, TabBuyActivity::class.java))
    }
}
