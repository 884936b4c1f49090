/*
 * Binds report rows of date, register count, recharge amount and income into four text views per
 * row. Rows come from the public shareIncomeEntityList field, which starts null and shows nothing
 * until it is assigned and the adapter is notified.
 */
package com.fenledex.cheetah.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.a25b.b998.R;
import com.fenledex.cheetah.entity.TgflBaobiaoEntity;

import java.util.List;

public class Share2IncomeListAdapter extends RecyclerView.Adapter {

    public List<TgflBaobiaoEntity> shareIncomeEntityList = null;

    public Share2IncomeListAdapter(List<TgflBaobiaoEntity> shareIncomeEntityList) {
    }

    @Override
    public int getItemCount() {
        int nSize = 0;
        if (shareIncomeEntityList != null) {
            nSize = shareIncomeEntityList.size();
        }
        return nSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only makes this class's ViewHolder.
        Share2IncomeListAdapter.ViewHolder viewHolder = (Share2IncomeListAdapter.ViewHolder)holder;
        if (shareIncomeEntityList == null) {
            return;
        }

        // Each field goes to setText as it is, with no formatting or null handling in this
        // adapter.
        final TgflBaobiaoEntity shareIncomeEntity = shareIncomeEntityList.get(position);
        viewHolder.tvDate.setText(shareIncomeEntity.date);
        viewHolder.tvRegisterNum.setText(shareIncomeEntity.registerNum);
        viewHolder.tvRechargeAmount.setText(shareIncomeEntity.rechargeAmount);
        viewHolder.tvIncome.setText(shareIncomeEntity.income);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached on inflate; RecyclerView adds the row view itself, and the parent supplies
        // the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_share2_income, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Caches the four text views of a list_item_share2_income row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;
        public TextView tvRegisterNum;
        public TextView tvRechargeAmount;
        public TextView tvIncome;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.tvDate = itemView.findViewById(R.id.tv_share_date);
            this.tvRegisterNum = itemView.findViewById(R.id.tv_share_register_num);
            this.tvRechargeAmount = itemView.findViewById(R.id.tv_share_recharge_amount);
            this.tvIncome = itemView.findViewById(R.id.tv_share_income);
        }
    }
}
