/*
 * Binds order details to list rows: the id in brackets, description, time, pay type, a price with
 * a yen sign and a status text coloured by status. Rows come from the public orderDetailEntityList
 * field, which starts null, so no rows show until it is assigned and the adapter is notified.
 */
package com.fenledex.cheetah.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.entity.OrderDetailEntity;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {

    public List<OrderDetailEntity> orderDetailEntityList = null;

    public OrderListAdapter(List orderDetailEntityList) {
    }

    @Override
    public int getItemCount() {
        int nSize = 0;
        if (orderDetailEntityList != null) {
            nSize = orderDetailEntityList.size();
        }
        return nSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only ever returns this adapter's
        // ViewHolder.
        ViewHolder viewHolder = (ViewHolder)holder;
        if (orderDetailEntityList == null) {
            return;
        }

        final OrderDetailEntity orderDetailEntity = orderDetailEntityList.get(position);
        // Example: orderID 1024 shows as [1024].
        viewHolder.tvOrderID.setText("[" + orderDetailEntity.orderID + "]");
        viewHolder.tvOrderDesc.setText(orderDetailEntity.orderDesc);
        viewHolder.tvOrderTime.setText(orderDetailEntity.orderTime);
        viewHolder.tvPayType.setText(orderDetailEntity.payType);
        // The ¥ sign is joined directly to whatever string doubleTrans makes from the price, with
        // no space added.
        viewHolder.tvPrice.setText("¥" + ViewGroupUtilsApi14.doubleTrans(orderDetailEntity.price));

        // Status 1 means finished and is shown in red. Every other value counts as unfinished and
        // takes the colour of the row's other texts.
        if (1 == orderDetailEntity.status) {
            viewHolder.tvStatus.setText(R.string.finish_order_status);
            viewHolder.tvStatus.setTextColor(Color.argb(0xff, 0xe1, 0x00, 0x00));
        } else {
            viewHolder.tvStatus.setText(R.string.unfinished_order_status);
            // Copies the whole ColorStateList of the time text, which also undoes the red a
            // recycled holder may carry from a finished order.
            viewHolder.tvStatus.setTextColor(viewHolder.tvOrderTime.getTextColors());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return  viewHolder;
    }

    /**
     * Holds the six text views of a row, found once when the holder is made.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvOrderID;
        public TextView tvOrderDesc;
        public TextView tvOrderTime;
        public TextView tvPayType;
        public TextView tvPrice;
        public TextView tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvOrderID = itemView.findViewById(R.id.tv_order_id);
            this.tvOrderDesc = itemView.findViewById(R.id.tv_order_desc);
            this.tvOrderTime = itemView.findViewById(R.id.tv_order_time);
            this.tvPayType = itemView.findViewById(R.id.tv_pay_type);
            this.tvPrice = itemView.findViewById(R.id.tv_price);
            this.tvStatus = itemView.findViewById(R.id.tv_order_status);
        }
    }
}
