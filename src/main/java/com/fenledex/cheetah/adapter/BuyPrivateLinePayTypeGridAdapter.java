/*
 * Shows payment types in a RecyclerView, marking the one at index pos with a tick and passing taps
 * to an AdapterView.OnItemClickListener set by the caller. Rows come only from setData, since the
 * constructor starts with no list, and getSelected returns the entry at pos. A tap does not move
 * the tick here: the adapter only forwards the position, so any change to pos and any refresh are
 * left to the listener.
 */
package com.fenledex.cheetah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.entity.PayTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class BuyPrivateLinePayTypeGridAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<PayTypeEntity> dataList;
    public AdapterView.OnItemClickListener listener;
    /**
     * Index of the ticked item; it starts at the first entry and nothing inside this class changes
     * it.
     */
    public int pos = 0;

    public BuyPrivateLinePayTypeGridAdapter(Context context, List<PayTypeEntity> dataList) {
        this.context = context;
        this.dataList = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.list_item_pay_type_line, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        List<PayTypeEntity> list = this.dataList;
        // The size check turns binding into a no-op for a position beyond the list, leaving the
        // holder's earlier contents in place.
        if (list != null && list.size() > position) {
            PayTypeEntity entity = null;
            if (getItemCount() > 0) {
                entity = this.dataList.get(position);
            }
            holder.tvName.setText(entity.payName);
            // A result of -1 hides the icon, so a row without a known image shows only its name.
            int imageId = ViewGroupUtilsApi14.getPayTypeImg(entity.imageID);
            if (imageId == -1) {
                holder.imgType.setVisibility(View.GONE);
            } else {
                holder.imgType.setVisibility(View.VISIBLE);
                holder.imgType.setImageResource(imageId);
            }
            if (this.pos == position) {
                holder.ivTick.setVisibility(View.VISIBLE);
            } else {
                holder.ivTick.setVisibility(View.GONE);
            }
            // A fresh listener is attached on each bind; it reads the holder's position at click
            // time rather than capturing position now.
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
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
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder from one position for another.
        return position;
    }

    public PayTypeEntity getSelected() {
        int pos = this.pos;
        PayTypeEntity entity = null;
        // pos must be below getItemCount() when the list is non-empty, or get throws
        // IndexOutOfBoundsException; an empty or null list gives null.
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
            // Removal is announced before the list is cleared, so the count reported matches the
            // rows being dropped; replacing 3 items with 2 gives remove(0, 3) then insert(0, 2),
            // and passing null just empties the list.
            notifyItemRangeRemoved(0, getItemCount());
            this.dataList.clear();
        }
        if (dataList != null) {
            if (this.dataList == null) {
                this.dataList = new ArrayList();
            }
            // The new items are copied into the adapter's own list rather than keeping the
            // caller's list object.
            this.dataList.addAll(dataList);
            notifyItemRangeInserted(0, getItemCount());
        }
    }

    public static class ItemClickListener implements View.OnClickListener {
        public final BuyPrivateLinePayTypeGridAdapter adapter;
        public final ViewHolder holder;

        public ItemClickListener(BuyPrivateLinePayTypeGridAdapter buyPrivateLinePayTypeGridAdapter, ViewHolder viewHolder) {
            this.adapter = buyPrivateLinePayTypeGridAdapter;
            this.holder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            AdapterView.OnItemClickListener listener = this.adapter.listener;
            if (listener != null) {
                // The position is the holder's current adapter position, which RecyclerView
                // reports as NO_POSITION (-1) when the item has none; parent and view are passed
                // as null and the id as 0.
                listener.onItemClick(null, null, this.holder.getAdapterPosition(), 0L);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgType;
        public ImageView ivTick;
        /**
         * Holds the same view as RecyclerView.ViewHolder.itemView, which this field hides.
         */
        public View itemView;
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.imgType = itemView.findViewById(R.id.img_type);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.ivTick = itemView.findViewById(R.id.img_tick);
        }
    }
}
