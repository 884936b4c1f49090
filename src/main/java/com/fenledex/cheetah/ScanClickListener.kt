/*
 * Scan button handler. If the camera permission is already granted it starts the scanner at once;
 * otherwise it asks for the permission and leaves the next step to the permission result.
 */
package com.fenledex.cheetah

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Scan: asks for the camera (request 7, answered in MainActivity) or opens the scanner.
 */
class ScanClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ContextCompat.checkSelfPermission(activity.activity, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives in the activity's onRequestPermissionsResult with request code 7.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 7)
        } else {
            activity.startCaptureActivityForResult()
        }
    }
}
