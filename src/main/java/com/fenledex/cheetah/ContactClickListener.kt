/*
 * Opens a support channel for the tap, preferring an in-app support page over QQ chat. Both
 * choices come from the application's `configEntity`, and nothing happens when that config is
 * null. If `kefuHtml` is set, the `BelmeVel` SDK page opens with the user's ID and name, either of
 * which may be null. Otherwise, if a QQ code is set, an `mqqwpa` chat link is opened.
 */
package com.fenledex.cheetah

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import net.belmevel.sdk.BelmeVel

class ContactClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val config = activity.application.configEntity
        if (config != null) {
            // Only the presence of `kefuHtml` is checked here; its value is not passed to the SDK
            // call.
            if (!TextUtils.isEmpty(config.kefuHtml)) {
                //客服页面
                BelmeVel.startActivity(
                    activity.activity,
                    activity.application.userEntity?.userID?.toString(),
                    activity.application.userEntity?.userName
                )
            } else {
                // If both `kefuHtml` and `qqCode` are empty, the click does nothing.
                if (!TextUtils.isEmpty(activity.application.configEntity?.qqCode)) {
                    //qq客服代码
                    val url =
                        "mqqwpa://im/chat?chat_type=wpa&uin=" + activity.application.configEntity?.qqCode + "&version=1"
                    // Without an app that handles the `mqqwpa` scheme, `startActivity` throws
                    // `ActivityNotFoundException`, which is turned into a toast instead of a
                    // crash.
                    try {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activity.activity, "no install qq", Toast.LENGTH_SHORT)
                            .show()
                    }

                }
            }
        }
    }
}
