/*
 * Copies the share link, built as configEntity.promoteUrl followed by the user's invitation code,
 * to the system clipboard and confirms it with a short toast.
 */
package com.fenledex.cheetah.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

import com.a25b.b998.R

internal class ShareCopyLinkClickListener(private val shareActivity: ShareActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // If configEntity or its promoteUrl is null, the click does nothing: nothing is copied and
        // no toast appears.
        if (this.shareActivity.application.configEntity != null && this.shareActivity.application.configEntity!!.promoteUrl != null) {
            val clipboard = this.shareActivity.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label is "text"; the invitation code is appended directly, with no
            // separator.
            val clipData = ClipData.newPlainText("text", this.shareActivity.application.configEntity!!.promoteUrl + this.shareActivity.application.userEntity.invitationCode)
            clipboard.setPrimaryClip(clipData)

            Toast.makeText(this.shareActivity.activity, this.shareActivity.activity.getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
        }
    }
}
