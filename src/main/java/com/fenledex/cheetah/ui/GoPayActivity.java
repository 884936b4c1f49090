package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.a25b.b998.R;

/**
 * 文件说明：前往支付界面
 */
public class GoPayActivity extends BaseActivity {
    public String payUrl;
    /**
     * This is set only when the payment entity key is "intentUrl". It changes both the back result
     * and the URL routing in GoPayActivity$3.
     */
    public boolean needParseScheme = false; //是否需要解析scheme，scheme下的url的scheme基本是点击唤醒第三方app的

    public ImageView imgBack, imgMore;
    public WebView webvPay; //支付页面

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When needParseScheme is true, leaving by back sets no result, which the caller sees as
        // RESULT_CANCELED.
        if (!needParseScheme) {
            setResult(RESULT_OK);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_pay);
        imgBack = findViewById(R.id.img_back);
        imgMore = findViewById(R.id.img_more);
        webvPay = findViewById(R.id.webv_pay);

        imgBack.setOnClickListener(new GoPayActivity$1(this));

        //创建弹出菜单
        registerForContextMenu(imgMore);
        imgMore.setOnClickListener(new GoPayActivity$2(this));

        WebSettings settings = webvPay.getSettings();
        //开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        //允许访问文件
        settings.setAllowFileAccess(true);
        //关闭内置缩放控件
        settings.setBuiltInZoomControls(false);
        //不加载缓存内容
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许H5存储本地数据
        settings.setDomStorageEnabled(true);
        //允许定位
        settings.setGeolocationEnabled(true);

        webvPay.setWebViewClient(new GoPayActivity$3(this));

        // The page loads only for the "intentUrl" key. For any other key payUrl stays null and the
        // WebView stays blank.
        if ("intentUrl".equals(application.thirdPayEntity.key)) {
            needParseScheme = true;
            payUrl = application.thirdPayEntity.value;
            webvPay.loadUrl(payUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (!needParseScheme) {
                    setResult(RESULT_OK);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
