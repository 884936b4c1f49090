/*
 * Binds line entries to RecyclerView rows, each showing the name, description, an area flag chosen
 * from areaID, and a load bar and percentage coloured by load. Tapping a row checks the line
 * against the application's current user and current line, then shows one dialog whose buttons go
 * to UseLineClickListener or DismissClickListener. Rows are read from the public lineEntityList
 * field at bind time. It starts null, so the list stays empty until it is assigned and the adapter
 * is notified.
 */
package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.entity.LineEntity;

import java.util.List;

/**
 * 公共线路列表适配器
 */
public class LinePublicListAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * Cast from the activity's application, so that must be a MainApplication; it supplies
     * userEntity and currentLineEntity to the click handler.
     */
    public final MainApplication application;

    /**
     * Null counts as no rows; changes show only after the adapter is notified.
     */
    public List<LineEntity> lineEntityList = null;

    public LinePublicListAdapter(Activity activity, List<LineEntity> lineEntityList) {
        this.activity = activity;
        application = (MainApplication)activity.getApplication();
    }

    @Override
    public int getItemCount() {
        int nSize = 0;
        if (lineEntityList != null) {
            nSize = lineEntityList.size();
        }
        return nSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinePublicListAdapter.ViewHolder viewHolder = (LinePublicListAdapter.ViewHolder)holder;
        // A position past the end returns early, leaving whatever an earlier row bound into the
        // holder.
        if (lineEntityList == null || lineEntityList.size() <= position) {
            return;
        }

        // Captured by the click lambda; the listener is set again on every bind, so a recycled
        // holder acts on the row it now shows.
        final LineEntity lineEntity = lineEntityList.get(position);
        viewHolder.tvName.setText(lineEntity.name);
        viewHolder.tvDesc.setText(lineEntity.instructions);

        // guoqi_0 is the fallback: areaID 1 to 14 picks the flag of the same number, and any other
        // value, such as 0, 15 or a negative id, keeps this one.
        int imageID = R.mipmap.guoqi_0;
        switch (lineEntity.areaID) {
            case 1:
                imageID = R.mipmap.guoqi_1;
                break;
            case 2:
                imageID = R.mipmap.guoqi_2;
                break;
            case 3:
                imageID = R.mipmap.guoqi_3;
                break;
            case 4:
                imageID = R.mipmap.guoqi_4;
                break;
            case 5:
                imageID = R.mipmap.guoqi_5;
                break;
            case 6:
                imageID = R.mipmap.guoqi_6;
                break;
            case 7:
                imageID = R.mipmap.guoqi_7;
                break;
            case 8:
                imageID = R.mipmap.guoqi_8;
                break;
            case 9:
                imageID = R.mipmap.guoqi_9;
                break;
            case 10:
                imageID = R.mipmap.guoqi_10;
                break;
            case 11:
                imageID = R.mipmap.guoqi_11;
                break;
            case 12:
                imageID = R.mipmap.guoqi_12;
                break;
            case 13:
                imageID = R.mipmap.guoqi_13;
                break;
            case 14:
                imageID = R.mipmap.guoqi_14;
                break;
        }
        viewHolder.imgArea.setImageResource(imageID);

        // Load is read as a percentage of 100; ProgressBar clamps progress to its max, so a load
        // of 120 fills the bar while the label reads 120%.
        viewHolder.pbLoad.setMax(100);

        // Bands: below 80 uses the theme's primary colour, 80 to 99 one fixed value, 100 and above
        // another, with the same first value in all three. Example: load 85 fails the first test
        // and takes the second.
        if (lineEntity.load < 80) {
            int colorUnReach = activity.getResources().getColor(R.color.colorPrimary);
            ViewGroupUtilsApi14.setColors(viewHolder.pbLoad, 0xFFDEDEDE, colorUnReach);
        }else if(lineEntity.load < 100) {
            ViewGroupUtilsApi14.setColors(viewHolder.pbLoad, 0xFFDEDEDE, 0xFFffff00);
        }else {
            ViewGroupUtilsApi14.setColors(viewHolder.pbLoad, 0xFFDEDEDE, 0xFFff0000);
        }
        viewHolder.pbLoad.setProgress(lineEntity.load);
        viewHolder.tvLoad.setText(lineEntity.load + "%");

        // The checks run in a fixed order and each one that shows a dialog stops the rest: line
        // availability first, then the choose or switch prompt.
        viewHolder.itemView.setOnClickListener((v)->{
            // 判断线路是否可用
            if (lineEntity.load >= 100 && lineEntity.vip < application.userEntity.groupID) {
                // Blocked only when both hold: load at 100 or more and vip below the user's
                // groupID, e.g. load 100, vip 1, groupID 2; with vip 2 the tap goes on to the
                // prompts. Because && short-circuits, userEntity is read only for such full lines.
                StringBuffer strBuf = new StringBuffer(activity.getString(R.string.line_unable_choose_dialog_content));
                strBuf.append('\n');
                strBuf.append("当前排队人数过多,无法使用此线路!");
                ViewGroupUtilsApi14.showDialog(activity, activity.getString(R.string.line_unable_choose_dialog_title), strBuf.toString(),
                        activity.getString(R.string.line_unable_choose_dialog_btn_ok), new DismissClickListener(this), null, null);
                return;
            }

            // 线路没有选择，判断确定使用此线路
            if (application.currentLineEntity == null) {
                // No current line yet: confirming hands this row's entity to UseLineClickListener,
                // cancelling only closes the dialog.
                ViewGroupUtilsApi14.showConfirmDialog(activity, activity.getString(R.string.make_line_choose_dialog_content),
                        activity.getString(R.string.make_line_choose_dialog_ok_btn), new UseLineClickListener(this, lineEntity),
                        activity.getString(R.string.make_line_choose_dialog_cancel_btn), new DismissClickListener(this));
            }else {
                // 已经选择了线路，判断是否要进行切换
                if (application.currentLineEntity.id == lineEntity.id) {
                    // The tapped line is already current, so only a notice is shown.
                    ViewGroupUtilsApi14.showDialog(activity, activity.getString(R.string.line_choose_repeat_dialog_title), activity.getString(R.string.line_choose_repeat_dialog_content),
                                                    activity.getString(R.string.line_choose_repeat_dialog_btn_ok), new DismissClickListener(this), null, null);
                    return;
                }

                // Another line is current: the switch dialog also uses UseLineClickListener with
                // this row's entity.
                ViewGroupUtilsApi14.showDialog(activity, activity.getString(R.string.line_change_dialog_title), activity.getString(R.string.line_change_dialog_content),
                                            activity.getString(R.string.line_change_dialog_btn_ok), new UseLineClickListener(this, lineEntity),
                        activity.getString(R.string.line_change_dialog_btn_cancel), new DismissClickListener(this));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the XML layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_line, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView imgArea;
        public TextView tvName;
        public TextView tvDesc;
        public ProgressBar pbLoad;
        public TextView tvLoad;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.imgArea = itemView.findViewById(R.id.img_area);
            this.tvName = itemView.findViewById(R.id.tv_line_name);
            this.tvDesc = itemView.findViewById(R.id.tv_line_desc);
            this.pbLoad = itemView.findViewById(R.id.pb_load);
            this.tvLoad = itemView.findViewById(R.id.tv_load);
        }
    }
}
