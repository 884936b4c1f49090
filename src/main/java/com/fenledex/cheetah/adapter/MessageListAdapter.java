/*
 * Binds messages to list rows with a title, a formatted publish time, an unread dot and a divider,
 * and opens the detail screen on tap. Read state lives in the application: a row asks
 * isReadMessage when bound, and a tap calls markMessageRead before starting MessageDetailActivity
 * with the message id. Rows come from the public messageEntityList field, which starts null and so
 * shows nothing until assigned.
 */
package com.fenledex.cheetah.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.a25b.b998.R;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.entity.MessageEntity;
import com.fenledex.cheetah.ui.MessageDetailActivity;
import com.fenledex.cheetah.ui.MessageListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageListAdapter extends RecyclerView.Adapter {

    public final MessageListActivity messageListActivity;
    public final MainApplication application;

    public List<MessageEntity> messageEntityList = null;

    /**
     * One formatter is reused for every row, in the device's default locale, with a 24-hour clock,
     * so two in the afternoon prints as 14:00:00.
     */
    public final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public MessageListAdapter(MessageListActivity messageListActivity, List<MessageEntity> messageEntityList) {
        this.messageListActivity = messageListActivity;
        this.application = (MainApplication)messageListActivity.getApplication();
    }

    @Override
    public int getItemCount() {
        int nSize = 0;
        if (messageEntityList != null) {
            nSize = messageEntityList.size();
        }
        return nSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageListAdapter.ViewHolder viewHolder = (MessageListAdapter.ViewHolder)holder;
        if (messageEntityList == null || messageEntityList.size() <= position) {
            return;
        }

        final MessageEntity messageEntity = messageEntityList.get(position);
        viewHolder.tvTitle.setText(messageEntity.title);
        // publishTime counts seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // so a value like 2,000,000,000 becomes 2,000,000,000,000 instead of overflowing int.
        Date date = new Date(messageEntity.publishTime*1000L);
        viewHolder.tvPublishTime.setText(simpleDateFormat.format(date));

        // INVISIBLE rather than GONE keeps the dot's space, so the title does not shift when a
        // message becomes read; both branches run so recycled holders are reset.
        if (application.isReadMessage(messageEntity.id)) {
            viewHolder.imgRedHot.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.imgRedHot.setVisibility(View.VISIBLE);
        }

        // Hides the divider under the last row and shows it under the others, so a recycled
        // holder that was once the last row shows it again.
        if ((position+1) == this.messageEntityList.size()) {
            viewHolder.layLine.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.layLine.setVisibility(View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener((v)->{
            // The read mark is set before the detail screen starts, and the id travels under the
            // extra name messageID; the tap does not rebind the row, so the dot is hidden by hand
            // below.
            application.markMessageRead(messageEntity.id);
            messageListActivity.startActivity(new Intent(messageListActivity, MessageDetailActivity.class).putExtra("messageID", messageEntity.id));

            // 点击查看后，小红点则去处了
            viewHolder.imgRedHot.setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView imgRedHot;
        public TextView tvTitle;
        public TextView tvPublishTime;
        public LinearLayout layLine;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.imgRedHot = itemView.findViewById(R.id.img_red_hot);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
            this.layLine = itemView.findViewById(R.id.layout_line);
        }
    }
}
