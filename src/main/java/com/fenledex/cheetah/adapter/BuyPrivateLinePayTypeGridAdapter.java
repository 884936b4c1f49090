package com.fenledex.cheetah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.entity.PayTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay type list with single selection; pos holds the selected row and starts at the first.
 */
public class BuyPrivateLinePayTypeGridAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<PayTypeEntity> dataList;
    public AdapterView.OnItemClickListener listener;
    public int pos = 0;

    public BuyPrivateLinePayTypeGridAdapter(Context context, List<PayTypeEntity> dataList) {
        this.context = context;
        // The constructor list is ignored; rows appear only after setData.
        this.dataList = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.list_item_pay_type_line, parent, false);
        BuyPrivateLinePayTypeGridAdapter$ViewHolder holder = new BuyPrivateLinePayTypeGridAdapter$ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BuyPrivateLinePayTypeGridAdapter$ViewHolder holder = (BuyPrivateLinePayTypeGridAdapter$ViewHolder) viewHolder;
        List<PayTypeEntity> list = this.dataList;
        if (list != null && list.size() > position) {
            PayTypeEntity entity = null;
            // entity stays null only when the list is empty, which the size check above already
            // rules out.
            if (getItemCount() > 0) {
                entity = this.dataList.get(position);
            }
            holder.tvName.setText(entity.payName);
            int imgid = ViewGroupUtilsApi14.getPayTypeImg(entity.imageID);
            // -1 means no icon for this pay type, and the icon view is hidden.
            if (imgid == -1) {
                holder.imgType.setVisibility(8);
            } else {
                holder.imgType.setVisibility(0);
                holder.imgType.setImageResource(imgid);
            }
            // Only the row at pos shows the tick; pos is changed from outside and does not refresh
            // rows itself.
            if (this.pos == position) {
                holder.ivTick.setVisibility(0);
            } else {
                holder.ivTick.setVisibility(8);
            }
            holder.itemView.setOnClickListener(new BuyPrivateLinePayTypeGridAdapter$1(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        List<PayTypeEntity> list = this.dataList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never recycled between rows.
        return position;
    }

    public PayTypeEntity getSelected() {
        // Throws if pos is outside a non-empty list; returns null only when the list is empty.
        int pos = this.pos;
        PayTypeEntity entity = null;
        if (getItemCount() > 0) {
            entity = this.dataList.get(pos);
        }
        return entity;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<PayTypeEntity> dataList) {
        List<PayTypeEntity> list = this.dataList;
        if (list != null && !list.isEmpty()) {
            // The removal is announced before clearing, while getItemCount still gives the old
            // size.
            notifyItemRangeRemoved(0, getItemCount());
            this.dataList.clear();
        }
        if (dataList != null) {
            if (this.dataList == null) {
                this.dataList = new ArrayList();
            }
            // Items are copied into this adapter's own list, so later changes to the caller's list
            // are not seen.
            this.dataList.addAll(dataList);
            notifyItemRangeInserted(0, getItemCount());
        }
    }
}
