/*
 * Lists private lines with flag, name, expiry, latency and status, and keeps a shared selection in
 * selectMap keyed by each entity's id as a string. Ticking a row's checkbox adds or removes that
 * row. Tapping a row always records it as the application's currentLineEntity; with nothing
 * selected it then closes the activity, otherwise it toggles the row's selection. After each
 * selection change the listener receives the whole map, while the row's button sends a message to
 * the application's service messenger and the time area opens BuyPrivateLineActivity for that
 * line.
 */
package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.a25b.b998.R;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.ui.BuyPrivateLineActivity;
import com.fenledex.cheetah.ui.LinePrivateFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LinePrivateListAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public List<LineEntity> lineEntityList;
    public Listener listener;
    public final MainApplication application;
    /**
     * Shared by every row and by CheckboxClickListener; keys are String.valueOf(entity.id), so two
     * entities with the same id count as one selection.
     */
    public final Map<String, LineEntity> selectMap = new HashMap();

    public interface Listener {
    }

    public LinePrivateListAdapter(Activity activity, List<LineEntity> dataList) {
        this.activity = activity;
        // The list starts null and this class offers no setter, so getItemCount() is 0 until the
        // public field is assigned from outside.
        this.lineEntityList = null;
        this.application = (MainApplication) activity.getApplication();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_line_private, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        int areaImageId;
        List<LineEntity> list = this.lineEntityList;
        if (list != null && list.size() > position) {
            LineEntity entity = this.lineEntityList.get(position);
            // Area ids 1 to 14 each have their own image; any other value, including 0 or a
            // negative one, uses guoqi_0.
            switch (entity.areaID) {
                case 1:
                    areaImageId = R.mipmap.guoqi_1;
                    break;
                case 2:
                    areaImageId = R.mipmap.guoqi_2;
                    break;
                case 3:
                    areaImageId = R.mipmap.guoqi_3;
                    break;
                case 4:
                    areaImageId = R.mipmap.guoqi_4;
                    break;
                case 5:
                    areaImageId = R.mipmap.guoqi_5;
                    break;
                case 6:
                    areaImageId = R.mipmap.guoqi_6;
                    break;
                case 7:
                    areaImageId = R.mipmap.guoqi_7;
                    break;
                case 8:
                    areaImageId = R.mipmap.guoqi_8;
                    break;
                case 9:
                    areaImageId = R.mipmap.guoqi_9;
                    break;
                case 10:
                    areaImageId = R.mipmap.guoqi_10;
                    break;
                case 11:
                    areaImageId = R.mipmap.guoqi_11;
                    break;
                case 12:
                    areaImageId = R.mipmap.guoqi_12;
                    break;
                case 13:
                    areaImageId = R.mipmap.guoqi_13;
                    break;
                case 14:
                    areaImageId = R.mipmap.guoqi_14;
                    break;
                default:
                    areaImageId = R.mipmap.guoqi_0;
                    break;
            }
            holder.imgArea.setImageResource(areaImageId);
            holder.tvName.setText(entity.name);
            holder.tvDesc.setText("到期时间 " + entity.endtimeStr);
            // Latency bands: below 150 ms uses colorPrimary, 150 to 299 yellow, 300 and above red;
            // a delay of 0 falls in the first band even though its text reads "--".
            if (entity.delay < 150) {
                holder.tvLoad.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
            } else if (entity.delay < 300) {
                holder.tvLoad.setTextColor(Color.YELLOW);
            } else {
                holder.tvLoad.setTextColor(Color.RED);
            }
            // Only status codes 0, 1 and 2 are handled; any other code leaves tvCtrl and tvStatus
            // as the recycled holder last showed them.
            switch (entity.statusCode) {
                case 0:
                    holder.tvCtrl.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
                    holder.tvCtrl.setText("连接");
                    holder.tvStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
                    holder.tvStatus.setText("使用中");
                    break;
                case 1:
                    holder.tvCtrl.setTextColor(Color.RED);
                    holder.tvCtrl.setText("已过期");
                    holder.tvStatus.setTextColor(Color.RED);
                    holder.tvStatus.setText("[已到期]");
                    break;
                case 2:
                    // Code 2 uses the same fixed color int for both views.
                    holder.tvCtrl.setTextColor(-6710887);
                    holder.tvCtrl.setText("待配置");
                    holder.tvStatus.setTextColor(-6710887);
                    holder.tvStatus.setText("待配置");
                    break;
            }
            if (entity.delay == 0) {
                holder.tvLoad.setText("--");
            } else {
                holder.tvLoad.setText(entity.delay + "ms");
            }
            String overtime;
            try {
                // endtime is scaled by 1000L to the milliseconds Date takes; the long literal
                // keeps the product out of int range limits, which any value above 2,147,483 would
                // otherwise exceed.
                overtime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(entity.endtime * 1000L));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                overtime = "";
            }
            holder.tvOvertime.setText("释放时间 " + overtime);
            // The checkbox is set from selectMap on every bind, so a recycled row never carries
            // another line's tick.
            holder.checkbox.setChecked(this.selectMap.containsKey(String.valueOf(entity.id)));
            // The row tap reads the checkbox before anything changes it, so it stores the row when
            // unchecked and removes it when checked, the reverse of the state it finds;
            // notifyDataSetChanged then rebinds every row so all checkboxes follow the map.
            holder.layoutLine.setOnClickListener(v -> {
                this.application.currentLineEntity = entity;
                // A non-empty map puts the list in selection mode, where a tap toggles this row
                // instead of closing the activity.
                if (this.selectMap.size() > 0) {
                    if (!holder.checkbox.isChecked()) {
                        this.selectMap.put(String.valueOf(entity.id), entity);
                    } else {
                        this.selectMap.remove(String.valueOf(entity.id));
                    }
                    notifyDataSetChanged();
                    Listener listener = this.listener;
                    if (listener != null) {
                        ((LinePrivateFragment.SelectListener) listener).onSelect(this.selectMap);
                        return;
                    }
                    return;
                }
                this.activity.finish();
            });
            holder.btnTg.setOnClickListener(v -> {
                // Without a messenger the tap does nothing; otherwise a message with what 8 and
                // the application's vpnType as arg1 is sent, and a RemoteException is only logged.
                if (this.application.serviceMessenger != null) {
                    Message message = new Message();
                    message.what = 8;
                    message.arg1 = this.application.vpnType;
                    try {
                        this.application.serviceMessenger.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.checkbox.setOnClickListener(new CheckboxClickListener(this, holder, entity));
            holder.layoutTime.setOnClickListener(v -> {
                Intent intent = new Intent(this.activity, BuyPrivateLineActivity.class);
                // Putting an object extra requires LineEntity to be Serializable or Parcelable.
                intent.putExtra("NETLINEOBJ", entity);
                this.activity.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        List<LineEntity> list = this.lineEntityList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Captures the entity bound when it was created; since a new listener is set on each bind, it
     * refers to the row's current line.
     */
    public static class CheckboxClickListener implements View.OnClickListener {
        public final LineEntity lineEntity;
        public final LinePrivateListAdapter adapter;
        public final ViewHolder holder;

        public CheckboxClickListener(LinePrivateListAdapter linePrivateListAdapter, ViewHolder viewHolder, LineEntity lineEntity) {
            this.adapter = linePrivateListAdapter;
            this.holder = viewHolder;
            this.lineEntity = lineEntity;
        }

        @Override
        public void onClick(View v) {
            // CheckBox toggles its own state before calling this listener, so isChecked() already
            // holds the new state, unlike the row tap, which sees the old one.
            if (this.holder.checkbox.isChecked()) {
                this.adapter.selectMap.put(String.valueOf(this.lineEntity.id), this.lineEntity);
            } else {
                this.adapter.selectMap.remove(String.valueOf(this.lineEntity.id));
            }
            // The listener is cast to LinePrivateFragment.SelectListener, so any other Listener
            // implementation throws here.
            if (this.adapter.listener != null) {
                ((LinePrivateFragment.SelectListener) this.adapter.listener).onSelect(this.adapter.selectMap);
            }
            // Every row is rebound so all checkboxes match the updated map.
            this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            this.layoutLine = itemView.findViewById(R.id.layout_line);
            this.checkbox = itemView.findViewById(R.id.checkbox);
            this.imgArea = itemView.findViewById(R.id.img_area);
            this.tvName = itemView.findViewById(R.id.tv_line_name);
            this.tvDesc = itemView.findViewById(R.id.tv_line_desc);
            this.tvLoad = itemView.findViewById(R.id.tv_load);
            this.tvCtrl = itemView.findViewById(R.id.tv_ctrl);
            this.layoutTime = itemView.findViewById(R.id.layout_time);
            this.tvStatus = itemView.findViewById(R.id.tv_private_status);
            this.tvOvertime = itemView.findViewById(R.id.tv_private_overtime);
            TextView tvRenew = itemView.findViewById(R.id.tv_renew);
            this.btnTg = itemView.findViewById(R.id.btn_line_tg);
        }
    }
}
