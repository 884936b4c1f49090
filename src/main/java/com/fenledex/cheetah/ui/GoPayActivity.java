/*
 * Hosts a WebView that loads the payment URL from application.thirdPayEntity when its key is
 * "intentUrl", and hands app-launching links to the system. PayWebViewClient reads needParseScheme
 * from the activity to choose routing: when false the WebView handles links by default; when true,
 * links containing "platformapi/startapp" become intents and the activity finishes with RESULT_OK,
 * while other links load in the same WebView. The more menu can open payUrl in an external
 * browser. The back key sets RESULT_OK only when needParseScheme is false.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.a25b.b998.R;

/**
 * 文件说明：前往支付界面
 */
public class GoPayActivity extends BaseActivity {
    /**
     * Stays null unless the entity key is "intentUrl", in which case the browser menu item does
     * nothing.
     */
    public String payUrl;
    /**
     * This is set only when the payment entity key is "intentUrl". It changes both the back result
     * and the URL routing in PayWebViewClient.
     */
    public boolean needParseScheme = false; //是否需要解析scheme，scheme下的url的scheme基本是点击唤醒第三方app的

    public ImageView imgBack, imgMore;
    public WebView webvPay; //支付页面

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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

        imgBack.setOnClickListener(new BackClickListener(this));

        //创建弹出菜单
        registerForContextMenu(imgMore);
        imgMore.setOnClickListener(new MoreClickListener(this));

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

        webvPay.setWebViewClient(new PayWebViewClient(this));

        // For any other key no URL is loaded and the WebView stays empty.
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

    public static class BackClickListener implements View.OnClickListener {
        public final GoPayActivity goPayActivity;

        public BackClickListener( GoPayActivity activity ) {
            goPayActivity = activity;
        }

        @Override
        public void onClick( View v ) {
            // Unlike the back key, the arrow reports RESULT_OK whatever needParseScheme holds.
            goPayActivity.setResult( RESULT_OK );
            goPayActivity.finish();
        }
    }

    public static class MoreClickListener implements View.OnClickListener {
        public final GoPayActivity goPayActivity;

        public MoreClickListener( GoPayActivity activity ) {
            goPayActivity = activity;
        }

        @Override
        public void onClick( View v ) {
            // The popup is anchored to the tapped view and rebuilt from R.menu.pay_more on every
            // tap.
            PopupMenu popupMenu = new PopupMenu( goPayActivity.activity, v );
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate( R.menu.pay_more, popupMenu.getMenu() );
            popupMenu.setOnMenuItemClickListener( new MoreMenuItemClickListener( this ) );
            popupMenu.show();
        }
    }

    public static class MoreMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        /**
         * This holds the outer click listener, through which it reaches the activity.
         */
        public final MoreClickListener moreClickListener;

        public MoreMenuItemClickListener( MoreClickListener listener ) {
            moreClickListener = listener;
        }

        @Override
        public boolean onMenuItemClick( MenuItem item ) {
            if ( item.getItemId() == R.id.mi_open_use_default_browser ) {
                // Without a loaded payUrl the item is ignored.
                if ( null != moreClickListener.goPayActivity.payUrl ) {
                    Uri uri = Uri.parse( moreClickListener.goPayActivity.payUrl );
                    // Opens the first payUrl, not whatever page the WebView has navigated to
                    // since.
                    Intent intent = new Intent( "android.intent.action.VIEW", uri );
                    moreClickListener.goPayActivity.startActivity( intent );
                }
            }
            return false;
        }
    }

    public static class PayWebViewClient extends WebViewClient {
        public final GoPayActivity goPayActivity;

        public PayWebViewClient( GoPayActivity activity ) {
            goPayActivity = activity;
        }

        //证书错误时不继续访问
        @Override
        public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error ) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url ) {
            if ( !goPayActivity.needParseScheme ) {
                // Default handling lets the WebView follow the link itself.
                return super.shouldOverrideUrlLoading( view, url );
            }
            //唤起第三方支付app的链接交给系统处理，其余链接在当前页面加载
            boolean flag = false;
            // Only links containing platformapi/startapp go to the system; a link containing
            // web-other, or any other link, leaves flag false and is loaded in this WebView.
            if ( url.contains( "platformapi/startapp" ) ) {
                flag = true;
            }
            else {
                if ( url.contains( "web-other" ) ) {
                    flag = false;
                }
            }
            if ( flag ) {
                try {
                    // URI_INTENT_SCHEME parses intent: style URIs; a plain URL parses into a VIEW
                    // intent for that URI.
                    Intent intent = Intent.parseUri( url, Intent.URI_INTENT_SCHEME );
                    intent.addCategory( "android.intent.category.BROWSABLE" );
                    // Adding BROWSABLE and clearing component and selector leaves resolution to
                    // activities that accept browsable links rather than a target named inside the
                    // URL.
                    intent.setComponent( null );
                    intent.setSelector( null );
                    goPayActivity.startActivity( intent );
                    // After a launch the screen closes with RESULT_OK so the caller resumes.
                    goPayActivity.setResult( RESULT_OK );
                    goPayActivity.finish();
                    return true;
                }
                catch ( Exception e ) {
                    // A URL that fails to parse, or has no app to handle it, is swallowed:
                    // returning true stops the WebView from loading it and the page stays as it
                    // is.
                    return true;
                }
            }
            // Non-launch links are loaded explicitly in this WebView, and true tells the WebView
            // the load was handled.
            view.loadUrl( url );
            return true;
        }
    }
}
