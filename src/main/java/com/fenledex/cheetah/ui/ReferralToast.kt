package com.fenledex.cheetah.ui

import android.os.Message
import android.widget.Toast
import com.a25b.b998.R

/**
 * The toast of the referral screens for a request that failed: the server's message (165, 169),
 * a data format error (170) or an access error (171), as the Java screens show them.
 */
fun toastError(activity: BaseActivity, msg: Message) {
    // Any other code returns without a toast, so success codes passed here show nothing.
    val text = when (msg.what) {
        165, 169 -> msg.data.getString("msg", "")
        170 -> activity.getString(R.string.error_data_format)
        171 -> activity.getString(R.string.error_access)
        else -> return
    }
    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}
