/*
 * Gives the guide screen typed access to a progress bar, the layout_abc container, five buttons
 * (cancel, uninstall, download link, btnKefu, refresh) and three text views for the website and a
 * hint's title and content. Every view is looked up once by id under the root when the binding is
 * built, after the superclass has tagged the root. The references then stay fixed, and an id
 * missing from the layout leaves its field null.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.a25b.b998.R;

/** The binding of layout activity_guide, written by hand in place of the data-binding compiler's output. */
public class ActivityGuideBinding extends BaseBinding {
    public final ProgressBar progressBar;
    public final LinearLayout layoutAbc;
    public final Button btnCancel;
    public final Button btnUninstall;
    public final Button btnDownloadLink;
    public final Button btnKefu;
    public final Button btnRefresh;
    public final TextView tvWebsite;
    public final TextView tvHintTitle;
    public final TextView tvHintContent;

    public ActivityGuideBinding(View root) {
        super(root);
        progressBar = root.findViewById(R.id.progress_bar);
        layoutAbc = root.findViewById(R.id.layout_abc);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnUninstall = root.findViewById(R.id.btn_uninstall);
        btnDownloadLink = root.findViewById(R.id.btn_download_link);
        btnKefu = root.findViewById(R.id.btn_kefu);
        btnRefresh = root.findViewById(R.id.btn_refresh);
        tvWebsite = root.findViewById(R.id.tv_website);
        tvHintTitle = root.findViewById(R.id.tv_hint_title);
        tvHintContent = root.findViewById(R.id.tv_hint_content);
    }
}
