package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.a25b.b998.R;

public class GoPayActivity$2$1 implements PopupMenu.OnMenuItemClickListener {
	/**
	 * This holds the outer click listener so it can reach the activity through this$1.this$0.
	 */
	public final GoPayActivity$2 this$1;

	public GoPayActivity$2$1( GoPayActivity$2 listener ) {
		this$1 = listener;
	}

	@Override
	public boolean onMenuItemClick( MenuItem item ) {
		if ( item.getItemId() == R.id.mi_open_use_default_browser ) {
			// payUrl is null unless the "intentUrl" payload was loaded, and then this menu item
			// does nothing.
			if ( null != this$1.this$0.payUrl ) {
				Uri uri = Uri.parse( this$1.this$0.payUrl );
				Intent intent = new Intent( "android.intent.action.VIEW", uri );
				this$1.this$0.startActivity( intent );
			}
		}
		// It returns false for every item, including the one handled above.
		return false;
	}
}
