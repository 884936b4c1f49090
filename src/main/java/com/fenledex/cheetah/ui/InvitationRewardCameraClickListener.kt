/*
 * Starts the activity's capture flow, first requesting camera permission when it is not yet
 * granted.
 */
package com.fenledex.cheetah.ui

import android.Manifest
import android.content.pm.PackageManager
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class InvitationRewardCameraClickListener(private val activity: InvitationRewardActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (ContextCompat.checkSelfPermission(activity.activity, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Capture is not started on this click; 7 is the request code that the activity's
            // permission-result callback receives.
            ActivityCompat.requestPermissions(activity,
                arrayOf(Manifest.permission.CAMERA), 7)
        } else {
            activity.startCaptureActivityForResult()
        }
    }
}
