/*
 * Shows BuyEntity plans as rows of list_item_buy_vip with a title, a description and a price after
 * a yuan sign, and passes the tapped row's plan to the Listener. The list is kept as given,
 * without a copy. A null list gives zero rows.
 */
package com.fenledex.cheetah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.entity.BuyEntity;

import java.util.List;

/**
 * VIP plans list (VipBuyFragment); a tapped row goes to the listener.
 */
public class BuyVipAdapter extends RecyclerView.Adapter {

    /**
     * Receives the plan of the tapped row. Click listeners run on the main thread, so this is
     * called there.
     */
    public interface Listener {
        void onBuy(BuyEntity buyEntity);
    }

    public final Context context;
    /**
     * The list is not final, so a caller may swap it, but the adapter redraws only when notified.
     */
    public List<BuyEntity> buyEntityList;
    public final Listener listener;

    public BuyVipAdapter(Context context, List<BuyEntity> buyEntityList, Listener listener) {
        this.context = context;
        this.buyEntityList = buyEntityList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return buyEntityList == null ? 0 : buyEntityList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_buy_vip, parent, false);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BuyEntity buyEntity = buyEntityList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(buyEntity.titleForList);
        ((TextView) holder.itemView.findViewById(R.id.tv_desc)).setText(buyEntity.describe);
        ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText("¥" + ViewGroupUtilsApi14.doubleTrans(buyEntity.price));
        // The lambda captures this position's entity. A recycled holder gets a new listener when
        // it is bound to another plan.
        holder.itemView.setOnClickListener(v -> listener.onBuy(buyEntity));
    }
}
