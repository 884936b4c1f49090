/*
 * A click listener that finishes its activity, whichever view was clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

class ComputerActivityFinishClickListener   constructor(private val activity: ComputerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
