package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.a25b.b998.R;

/** The binding of layout activity_computer, written by hand in place of the data-binding compiler's output. */
public class ActivityComputerBinding extends BaseBinding {
    public final ImageView imgBack;
    public final TextView tvSiteUrl;

    /**
     * Any id absent from activity_computer leaves its field null, and nothing checks the fields
     * later.
     */
    public ActivityComputerBinding(View root) {
        super(root);
        imgBack = root.findViewById(R.id.img_back);
        tvSiteUrl = root.findViewById(R.id.tv_site_url);
    }
}
