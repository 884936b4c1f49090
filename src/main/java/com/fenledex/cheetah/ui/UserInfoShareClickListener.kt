package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

/**
 * Listener for the share button click on the [UserInfoActivity].
 */
class UserInfoShareClickListener(private val activity: UserInfoActivity) : View.OnClickListener {

    /**
     * On click, if the config and user entity are not null,
     * start the system default sharing activity.
     */
    override fun onClick(v: View) {
        // If the config and user entity are not null.
        activity.application.configEntity ?.let {
            // Both entities must be present. If either is null, the click does nothing and no
            // chooser is shown.
            activity.application.userEntity ?.let {
                // Create a intent to start sharing.
                val intent = Intent(Intent.ACTION_SEND)
                // Set the sharing type to plain text.
                intent.type = "text/plain"
                // Set the subject and content.
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.application.configEntity.appName)
                // The subject comes from the config's app name and the body from the activity's
                // share info. The chooser uses the activity title as its heading.
                intent.putExtra(Intent.EXTRA_TEXT, activity.shareInfo)
                // New task flag.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Start the system default sharing activity.
                activity.startActivity(Intent.createChooser(intent, activity.title))
            }
        }
    }
}
