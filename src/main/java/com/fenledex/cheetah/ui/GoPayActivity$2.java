package com.fenledex.cheetah.ui;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.a25b.b998.R;

public class GoPayActivity$2 implements View.OnClickListener {
	public final GoPayActivity this$0;

	public GoPayActivity$2( GoPayActivity activity ) {
		this$0 = activity;
	}

	@Override
	public void onClick( View v ) {
		// The popup is anchored to the clicked view.
		PopupMenu popupMenu = new PopupMenu( this$0.activity, v );
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate( R.menu.pay_more, popupMenu.getMenu() );
		// The item listener gets this listener, not the activity, and reaches the activity through
		// it.
		popupMenu.setOnMenuItemClickListener( new GoPayActivity$2$1( this ) );
		popupMenu.show();
	}
}
