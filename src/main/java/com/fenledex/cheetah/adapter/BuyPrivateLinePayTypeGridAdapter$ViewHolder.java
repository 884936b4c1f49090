package com.fenledex.cheetah.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.a25b.b998.R;

/**
 * Holds the views of one pay type row; the ids must exist in list_item_pay_type_line.
 */
public class BuyPrivateLinePayTypeGridAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imgType;
    public ImageView ivTick;
    public View itemView;
    public TextView tvName;

    public BuyPrivateLinePayTypeGridAdapter$ViewHolder(View itemView) {
        super(itemView);
        // Kept in its own field, which hides the inherited itemView.
        this.itemView = itemView;
        this.imgType = (ImageView) itemView.findViewById(R.id.img_type);
        this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
        this.ivTick = (ImageView) itemView.findViewById(R.id.img_tick);
    }
}
