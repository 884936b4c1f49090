package com.fenledex.cheetah.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.a25b.b998.R;

/**
 * Holds the views of one private line row; the ids must exist in list_item_line_private.
 */
public class LinePrivateListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public ImageButton btnTg;
    public CheckBox checkbox;
    public ImageView imgArea;
    public LinearLayout layoutLine;
    public ConstraintLayout layoutTime;
    public TextView tvCtrl;
    public TextView tvDesc;
    public TextView tvLoad;
    public TextView tvName;
    public TextView tvOvertime;
    public TextView tvStatus;

    public LinePrivateListAdapter$ViewHolder(View itemView) {
        super(itemView);
        this.layoutLine = (LinearLayout) itemView.findViewById(R.id.layout_line);
        this.checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
        this.imgArea = (ImageView) itemView.findViewById(R.id.img_area);
        this.tvName = (TextView) itemView.findViewById(R.id.tv_line_name);
        this.tvDesc = (TextView) itemView.findViewById(R.id.tv_line_desc);
        this.tvLoad = (TextView) itemView.findViewById(R.id.tv_load);
        this.tvCtrl = (TextView) itemView.findViewById(R.id.tv_ctrl);
        this.layoutTime = (ConstraintLayout) itemView.findViewById(R.id.layout_time);
        this.tvStatus = (TextView) itemView.findViewById(R.id.tv_private_status);
        this.tvOvertime = (TextView) itemView.findViewById(R.id.tv_private_overtime);
        // tv_renew is looked up but not kept, so it cannot be changed later through the holder.
        TextView tvRenew = (TextView) itemView.findViewById(R.id.tv_renew);
        // btn_line_tg is looked up last; if the layout lacks it, btnTg is null and binding its
        // click listener throws.
        this.btnTg = (ImageButton) itemView.findViewById(R.id.btn_line_tg);
    }
}
