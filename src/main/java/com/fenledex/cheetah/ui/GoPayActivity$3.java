package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GoPayActivity$3 extends WebViewClient {
	public final GoPayActivity this$0;

	public GoPayActivity$3( GoPayActivity activity ) {
		this$0 = activity;
	}

	//证书错误时不继续访问
	@Override
	public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error ) {
		// Any SSL certificate error cancels the load instead of proceeding.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading( WebView view, String url ) {
		// In normal mode the WebView default handling applies.
		if ( !this$0.needParseScheme ) {
			return super.shouldOverrideUrlLoading( view, url );
		}
		//唤起第三方支付app的链接交给系统处理，其余链接在当前页面加载
		boolean flag = false;
		if ( url.contains( "platformapi/startapp" ) ) {
			flag = true;
		}
		else {
			// A "web-other" URL leaves flag false, the same as any other URL that is not a
			// startapp URL.
			if ( url.contains( "web-other" ) ) {
				flag = false;
			}
		}
		if ( flag ) {
			try {
				// Flag 1 is Intent.URI_INTENT_SCHEME.
				Intent intent = Intent.parseUri( url, 1 );
				intent.addCategory( "android.intent.category.BROWSABLE" );
				// Clearing the component and selector means only the URI decides which app handles
				// the intent.
				intent.setComponent( null );
				intent.setSelector( null );
				this$0.startActivity( intent );
				this$0.setResult( -1 );
				this$0.finish();
				return true;
			}
			catch ( Exception e ) {
				// If parsing or the start fails, the URL is still reported as handled, so the
				// WebView does not load it.
				return true;
			}
		}
		// Every other URL loads in this same WebView instead of an outside app.
		view.loadUrl( url );
		return true;
	}
}
