/*
 * Copies the share link from the application's loaded index data to the system clipboard as plain
 * text, then confirms with a short toast.
 */
package com.fenledex.cheetah.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

import com.a25b.b998.R

class CopyShareLinkClickListener(private val activity: Share2Activity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val tgflIndexEntity = activity.application.tgflIndexEntity
        // If the index data has not been loaded, or it has no link, the click does nothing and
        // shows no toast.
        if (tgflIndexEntity != null) {
            val shareLink = tgflIndexEntity.tgurl
            if (shareLink != null) {
                val clipboard =
                    activity.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("text", shareLink))
                Toast.makeText(
                    activity.activity,
                    activity.activity.getString(R.string.copy_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
