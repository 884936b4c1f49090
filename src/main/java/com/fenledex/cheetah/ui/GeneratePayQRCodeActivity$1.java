package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * This is the back arrow listener. It finishes the activity with result -1, which is RESULT_OK.
 */
public class GeneratePayQRCodeActivity$1 implements View.OnClickListener {
	public final GeneratePayQRCodeActivity this$0;

	public GeneratePayQRCodeActivity$1( GeneratePayQRCodeActivity activity ) {
		this$0 = activity;
	}

	@Override
	public void onClick( View v ) {
		// -1 equals Activity.RESULT_OK, the same result the back-key paths set.
		this$0.setResult( -1 );
		this$0.finish();
	}
}
