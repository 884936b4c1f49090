/*
 * When a tab is clicked, moves the order pager, reached through the tab's outer activity, to the
 * page at index.
 */
package com.fenledex.cheetah.ui

import android.view.View

class MyOrderActivityTabListener(private val tab: MyOrderActivityTab?, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        tab!!.outer.viewPagerOrder.currentItem = index
    }
}
