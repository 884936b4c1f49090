package com.fenledex.cheetah

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.a25b.b998.R

/**
 * Invite friends: shares the config's text with the user's invitation code and link through the
 * system share sheet, as the user centre's invitation row does.
 */
class InvitationClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val configEntity = activity.application.configEntity
        val userEntity = activity.application.userEntity
        // If the config or the user is missing, the click does nothing.
        if (configEntity != null && userEntity != null) {
            var shareInfo = configEntity.shareContent
            if (!TextUtils.isEmpty(userEntity.invitationCode)) {
                // The code and reward texts are added only for a non-empty invitation code.
                shareInfo += activity.getString(R.string.input_my_invitation_code) + userEntity.invitationCode + activity.getString(R.string.to_reward)
            }
            // The link always comes last. A null code appends nothing, so the bare promote URL is
            // shared.
            shareInfo += configEntity.promoteUrl + (userEntity.invitationCode ?: "")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, shareInfo)
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
        }
    }
}
