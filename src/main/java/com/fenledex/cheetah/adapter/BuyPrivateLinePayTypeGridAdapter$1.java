package com.fenledex.cheetah.adapter;

import android.view.View;
import android.widget.AdapterView;

public class BuyPrivateLinePayTypeGridAdapter$1 implements View.OnClickListener {
    public final BuyPrivateLinePayTypeGridAdapter this$0;
    public final BuyPrivateLinePayTypeGridAdapter$ViewHolder val$holder;

    public BuyPrivateLinePayTypeGridAdapter$1(BuyPrivateLinePayTypeGridAdapter buyPrivateLinePayTypeGridAdapter, BuyPrivateLinePayTypeGridAdapter$ViewHolder viewHolder) {
        this.this$0 = buyPrivateLinePayTypeGridAdapter;
        this.val$holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        AdapterView.OnItemClickListener listener = this.this$0.listener;
        if (listener != null) {
            // The clicked row's current bound position is reported; the parent and view arguments
            // are null, so listeners must not use them.
            listener.onItemClick(null, null, this.val$holder.getAdapterPosition(), 0L);
        }
    }
}
