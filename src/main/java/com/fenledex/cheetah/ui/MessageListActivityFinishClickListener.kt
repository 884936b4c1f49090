/*
 * Click listener that closes the message list activity by calling finish on it.
 */
package com.fenledex.cheetah.ui

import android.view.View

class MessageListActivityFinishClickListener(private val activity : MessageListActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity?.also {
            it.finish()
        }
    }
}
