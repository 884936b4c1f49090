package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * This is the back arrow listener. Unlike the back key, it always sets RESULT_OK, whatever
 * needParseScheme is.
 */
public class GoPayActivity$1 implements View.OnClickListener {
	public final GoPayActivity this$0;

	public GoPayActivity$1( GoPayActivity activity ) {
		this$0 = activity;
	}

	@Override
	public void onClick( View v ) {
		this$0.setResult( -1 );
		this$0.finish();
	}
}
