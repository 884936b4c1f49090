/*
 * Shows an agreement page bundled with the app in a WebView and gives a back image that closes the
 * screen. The page load starts first, and the WebView settings are applied afterwards in two
 * groups. The second group switches JavaScript back off and turns off the app cache and DOM
 * storage.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.a25b.b998.R;

public class AgreementActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        ImageView imgBack = findViewById(R.id.img_back);
        WebView webView = findViewById(R.id.webv_agreement);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.loadUrl("file:///android_asset/agreement.htm");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(false);
        // GBK is only the fallback encoding, used when the page does not declare its own charset.
        webView.getSettings().setDefaultTextEncodingName("gbk");

        // These calls run after the group above, so the later value wins and JavaScript ends up
        // disabled.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(false);

    }
}
