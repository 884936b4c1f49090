/*
 * Turns global mode on in ProxyConfig.Instance on click, stores 1 under "proxy_mode" in shared
 * preferences, and finishes with RESULT_OK.
 */
package com.fenledex.cheetah.ui

import android.app.Activity
import android.view.View
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig

class ProxyModelGlobalClickListener(private val activity: ProxyModelActivity?) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity!!.run {
            ProxyConfig.Instance.globalMode = true
            application.sharedPreferencesHelper.put("proxy_mode", 1)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
