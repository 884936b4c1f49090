package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.a25b.b998.R;

/** The binding of layout activity_message_detail, written by hand in place of the data-binding compiler's output. */
public class ActivityMessageDetailBinding extends BaseBinding {
    public final ImageView imgBack;
    public final TextView tvMessageTitle;
    public final TextView tvMessageTime;
    public final TextView tvContent;

    /**
     * Each view is looked up once under root; an id missing from the layout leaves its field null
     * instead of failing here.
     */
    public ActivityMessageDetailBinding(View root) {
        super(root);
        imgBack = root.findViewById(R.id.img_back);
        tvMessageTitle = root.findViewById(R.id.tv_message_title);
        tvMessageTime = root.findViewById(R.id.tv_message_time);
        tvContent = root.findViewById(R.id.tv_content);
    }
}
