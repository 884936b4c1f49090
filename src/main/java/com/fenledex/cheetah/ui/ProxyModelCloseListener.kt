/*
 * Finishes the proxy mode activity on click without calling setResult, so the caller does not
 * receive RESULT_OK.
 */
package com.fenledex.cheetah.ui

import android.view.View

class ProxyModelCloseListener(private val activity: ProxyModelActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity!!.finish()
    }
}
