/*
 * Saves ShareActivity's QR bitmap as a JPEG on external storage, asks the media scanner to index
 * it, and then shows either a failure toast or a dialog that shows the saved path. The success
 * flag is set only after the bitmap is written and the broadcast is sent, so it decides which of
 * the two results the user sees.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Toast

import com.a25b.b998.R
import com.fenledex.cheetah.dialog.DialogOkCancel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class ShareSaveQrClickListener(private val activity: ShareActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val bitmap = activity.qrCode
        var success = false
        // A null bitmap or unmounted external storage skips saving, so success stays false and the
        // toast is shown.
        if (bitmap != null && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val sb = StringBuilder()
            sb.append(Environment.getExternalStorageDirectory().path)
            sb.append("/ABC/ShareQRCode.jpg")
            // savePath is stored on the activity before writing, for example
            // "/sdcard/ABC/ShareQRCode.jpg" when the storage path is "/sdcard"; it stays set even
            // if writing then fails.
            activity.savePath = sb.toString()
            val file = File(activity.savePath)
            var out: FileOutputStream? = null
            try {
                // The fixed file name means each save overwrites the previous image, since
                // FileOutputStream truncates an existing file.
                if (!file.exists()) {
                    file.parentFile.mkdirs()
                    file.createNewFile()
                }
                out = FileOutputStream(file)
                // Quality 100 is the highest JPEG setting that compress accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                // The scan broadcast makes the new file visible to gallery apps without waiting
                // for a rescan.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                activity.sendBroadcast(intent)
                success = true
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // The stream is closed in finally so it is released after an IOException too; a
                // failure while closing is only logged and does not change success.
                try {
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        if (!success) {
            Toast.makeText(activity.activity, "二维码保存失败", Toast.LENGTH_SHORT).show()
        } else {
            val builder = DialogOkCancel.Builder(activity.activity)
            builder.setTitle(R.string.sweet_tip)
            builder.content = "二维码已经保存成功，保存路径：" + activity.savePath
            // The positive button only dismisses the dialog.
            builder.setPositiveButton(R.string.i_know) { dialog, _ -> dialog.dismiss() }

            builder.create().show()
        }
    }
}
