package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.a25b.b998.R;

/** The binding of layout activity_message_list, written by hand in place of the data-binding compiler's output. */
public class ActivityMessageListBinding extends BaseBinding {
    public final ImageView imgBack;
    public final SwipeRefreshLayout swipeMessage;
    public final RecyclerView recyclerMessage;

    /**
     * Views are found under root at construction; an id absent from the inflated layout gives a
     * null field, noticed only when used.
     */
    public ActivityMessageListBinding(View root) {
        super(root);
        imgBack = root.findViewById(R.id.img_back);
        swipeMessage = root.findViewById(R.id.swipe_message);
        recyclerMessage = root.findViewById(R.id.recycler_message);
    }
}
