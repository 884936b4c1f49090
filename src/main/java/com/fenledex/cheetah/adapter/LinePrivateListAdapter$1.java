package com.fenledex.cheetah.adapter;

import android.view.View;

import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.ui.LinePrivateFragment$5;

/**
 * Updates selectMap from the checkbox state after the click has already toggled it.
 */
public class LinePrivateListAdapter$1 implements View.OnClickListener {
    public final LineEntity val$lineEntity;
    public final LinePrivateListAdapter this$0;
    public final LinePrivateListAdapter$ViewHolder val$holder;

    public LinePrivateListAdapter$1(LinePrivateListAdapter linePrivateListAdapter, LinePrivateListAdapter$ViewHolder viewHolder, LineEntity lineEntity) {
        this.this$0 = linePrivateListAdapter;
        this.val$holder = viewHolder;
        this.val$lineEntity = lineEntity;
    }

    @Override
    public void onClick(View v) {
        if (this.val$holder.checkbox.isChecked()) {
            // The id is stored as a string, so it must match the keys used in onBindViewHolder.
            this.this$0.selectMap.put(String.valueOf(this.val$lineEntity.id), this.val$lineEntity);
        } else {
            this.this$0.selectMap.remove(String.valueOf(this.val$lineEntity.id));
        }
        // The listener is cast to LinePrivateFragment$5, so any other Listener implementation
        // throws here.
        if (this.this$0.listener != null) {
            ((LinePrivateFragment$5) this.this$0.listener).onSelect(this.this$0.selectMap);
        }
        // Every row is refreshed because the selection count affects how all rows respond to taps.
        this.this$0.notifyItemRangeChanged(0, this.this$0.getItemCount());
    }
}
