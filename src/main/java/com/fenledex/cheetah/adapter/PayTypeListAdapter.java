/*
 * Shows pay types as rows with an optional icon, a name, a description and a tick on the checked
 * entry, and keeps the choice single. A tap clears isChecked on every entry, sets it on the tapped
 * one and calls the activity's notifyDataSetChanged. The checked state lives on the shared entity
 * objects, not in the adapter.
 */
package com.fenledex.cheetah.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.entity.PayTypeEntity;
import com.fenledex.cheetah.ui.ChoosePayActivity;

import java.util.List;

public class PayTypeListAdapter extends RecyclerView.Adapter {

    public final List<PayTypeEntity> payTypeEntityList;
    public final ChoosePayActivity choosePayActivity;

    public PayTypeListAdapter(ChoosePayActivity choosePayActivity, List<PayTypeEntity> payTypeEntityList) {
        this.choosePayActivity = choosePayActivity;
        this.payTypeEntityList = payTypeEntityList;
    }

    @Override
    public int getItemCount() {
        int nSize = 0;
        if (payTypeEntityList != null) {
            nSize = payTypeEntityList.size();
        }
        return nSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        if (payTypeEntityList == null || payTypeEntityList.size() <= position) {
            return;
        }

        final PayTypeEntity payTypeEntity = payTypeEntityList.get(position);
        viewHolder.tvName.setText(payTypeEntity.payName);
        viewHolder.tvDesc.setText(payTypeEntity.payDesc);

        // A result of -1 from getPayTypeImg means no image for this imageID, so the icon is GONE
        // and the texts take its space; the other branch sets VISIBLE again because holders are
        // reused.
        int id = ViewGroupUtilsApi14.getPayTypeImg(payTypeEntity.imageID);
        if (-1 == id) {
            viewHolder.imgType.setVisibility(View.GONE);
        }else {
            viewHolder.imgType.setVisibility(View.VISIBLE);
            viewHolder.imgType.setImageResource(id);
        }

        // Both branches set visibility, so a recycled holder never keeps a tick from another
        // entry.
        if (payTypeEntity.isChecked) {
            viewHolder.imgTick.setVisibility(View.VISIBLE);
        }else {
            viewHolder.imgTick.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener((view)->{

            // Example: with entries A, B and C and B checked, tapping C clears all three and then
            // sets C, leaving exactly one checked; the ticks change only when rows are bound
            // again.
            for (PayTypeEntity payTypeEntity1 : payTypeEntityList) {
                payTypeEntity1.isChecked = false;
            }
            payTypeEntity.isChecked = true;
            choosePayActivity.notifyDataSetChanged();
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pay_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView imgType;
        public TextView tvName;
        public TextView tvDesc;
        public ImageView imgTick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.imgType = itemView.findViewById(R.id.img_type);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvDesc = itemView.findViewById(R.id.tv_desc);
            this.imgTick = itemView.findViewById(R.id.img_tick);
        }
    }
}
