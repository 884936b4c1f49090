/*
 * Click listener that closes the message detail activity by calling finish on it.
 */
package com.fenledex.cheetah.ui

import android.view.View

class MessageDetailActivityFinishClickListener(private val activity : MessageDetailActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity?.also {
            it.finish()
        }
    }
}
