/*
 * Saves the share QR code once permission to write external storage is granted. Without it, the
 * click asks for that permission with request code 12 and does not start the save itself.
 */
package com.fenledex.cheetah.ui

import android.Manifest
import android.content.pm.PackageManager
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class SaveQrCodeClickListener(private val activity: Share2Activity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (ContextCompat.checkSelfPermission(
                activity.activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                12
            )
        } else {
            activity.startSaveQRCode()
        }
    }
}
