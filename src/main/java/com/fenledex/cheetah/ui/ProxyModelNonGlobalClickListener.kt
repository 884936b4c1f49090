/*
 * Turns global mode off in ProxyConfig.Instance on click, stores 0 under "proxy_mode", and
 * finishes with RESULT_OK. It mirrors the global listener, which writes 1 under the same key.
 */
package com.fenledex.cheetah.ui

import android.app.Activity
import android.view.View
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig

class ProxyModelNonGlobalClickListener(private val activity: ProxyModelActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity!!.run {
            ProxyConfig.Instance.globalMode = false
            application.sharedPreferencesHelper.put("proxy_mode", 0)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
