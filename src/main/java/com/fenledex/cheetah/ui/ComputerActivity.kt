/*
 * Shows a screen with a back button. When the app config holds a client URL, the screen shows that
 * URL as blue, non-underlined text that opens on tap through an ACTION_VIEW intent. The clickable
 * span and LinkMovementMethod are both needed for taps to work.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import com.a25b.b998.R
import com.fenledex.cheetah.databinding.ActivityComputerBinding

class ComputerActivity:BaseActivity() {

    lateinit var binding : ActivityComputerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before anything touches it.
        binding = DataBindingUtil.setContentView<ActivityComputerBinding>(activity, R.layout.activity_computer)
        binding.imgBack.setOnClickListener { finish() }

        var url = application.configEntity?.clientUrl


        // With no config or no clientUrl, nothing is set and the text view keeps its layout
        // content.
        if (url!= null){
            val spanStr = SpannableString(url)
            spanStr.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(application.configEntity?.clientUrl))
                        startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) { //去掉下划线
                        ds.isUnderlineText = false
                    }
                },
                0, url.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val span = ForegroundColorSpan(Color.parseColor("#2b90ed"))
            // This span covers the same whole-string range, from 0 to url.length, as the clickable
            // span.
            spanStr.setSpan(span, 0, url.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
               binding.tvSiteUrl?.setText(spanStr)
            // Without this movement method, the TextView does not deliver taps to the
            // ClickableSpan.
            binding.tvSiteUrl?.setMovementMethod(LinkMovementMethod.getInstance())
        }
    }
}
