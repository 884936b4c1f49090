/*
 * Builds the share page from the configured promote URL and the user's invitation code. onCreate
 * wires the four buttons to listeners that receive this activity. It then shows the link, the code
 * and a QR image of the link, and keeps that image in qrCode.
 */
package com.fenledex.cheetah.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.a25b.b998.R
import com.unionpay.utils.a

/**
 * Share page: the promote link with the user's invitation code and its QR picture; copy the link,
 * save the picture, open my invitees.
 */
class ShareActivity : BaseActivity() {
    var qrCode: Bitmap? = null
    var savePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        findViewById<View>(R.id.img_back)!!.setOnClickListener(ShareCloseClickListener(this))
        findViewById<View>(R.id.btn_copy)!!.setOnClickListener(ShareCopyLinkClickListener(this))
        findViewById<View>(R.id.btn_save)!!.setOnClickListener(ShareSaveQrClickListener(this))
        findViewById<View>(R.id.tv_share_list)!!.setOnClickListener(ShareOpenListClickListener(this))
        // Without a config the screen stops after wiring the buttons: no link, code or QR is
        // shown, and qrCode stays null.
        val promoteUrl = application.configEntity?.promoteUrl ?: return
        val code = application.userEntity.invitationCode
        findViewById<TextView>(R.id.tv_share_link)!!.text = promoteUrl + code
        findViewById<TextView>(R.id.tv_invitation_code)!!.text = getString(R.string.share_invitation_code, code)
        // The QR image is square with a side of 60% of the screen width, so 1080 px gives 648 px;
        // the app logo is passed in with it.
        val width = (resources.displayMetrics.widthPixels * 0.6).toInt()
        qrCode = a.createQRCode(promoteUrl + code, width, width, BitmapFactory.decodeResource(resources, R.mipmap.logo))
        findViewById<ImageView>(R.id.img_qrcode)!!.setImageBitmap(qrCode)
    }
}
