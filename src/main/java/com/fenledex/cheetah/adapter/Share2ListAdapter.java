/*
 * Binds referred-user rows, each with an account text, a register time and user names. Rows come
 * from the public shareUserEntityList field, which starts null.
 */
package com.fenledex.cheetah.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.a25b.b998.R;
import com.fenledex.cheetah.entity.UserMytgsItemEntity;

import java.util.List;

public class Share2ListAdapter extends RecyclerView.Adapter {

    public List<UserMytgsItemEntity> shareUserEntityList = null;

    public Share2ListAdapter(List<UserMytgsItemEntity> shareUserEntityList) {
    }

    @Override
    public int getItemCount() {
        int nSize = 0;
        if (shareUserEntityList != null) {
            nSize = shareUserEntityList.size();
        }
        return nSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only makes this class's ViewHolder.
        Share2ListAdapter.ViewHolder viewHolder = (Share2ListAdapter.ViewHolder)holder;
        if (shareUserEntityList == null) {
            return;
        }

        final UserMytgsItemEntity userMytgsItemEntity = shareUserEntityList.get(position);
        // The account falls back from mobile to mail only when mobile is null, so an empty mobile
        // string is shown as is. Example: a null mobile with mail set shows the mail, and if both
        // are null the text is empty.
        String strAccount = userMytgsItemEntity.mobile;
        if (strAccount == null) {
            strAccount = userMytgsItemEntity.mail;
        }
        viewHolder.tvAccount.setText(strAccount);
        viewHolder.tvRegisterTime.setText(userMytgsItemEntity.registerTime);
        viewHolder.tvUserNames.setText(userMytgsItemEntity.userNames);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached on inflate; RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_share2, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Caches the account, register time and user names views of a row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAccount;
        public TextView tvRegisterTime;
        public TextView tvUserNames;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.tvAccount = itemView.findViewById(R.id.tv_account);
            this.tvRegisterTime = itemView.findViewById(R.id.tv_register_time);
            this.tvUserNames = itemView.findViewById(R.id.tv_usernames);
        }
    }
}
