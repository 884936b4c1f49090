/*
 * Hosts the buy screen as two tabs in one activity. The plans tab holds VipBuyFragment, which is
 * added only once. The group tab shows the VIP group before and after a change, with the number of
 * changes left. Choosing the group tab or pressing the change button shows a loading dialog and
 * runs a task on the app executor with that dialog. handler then refills the group views from
 * application.changeGroupEntity through showChangeGroup.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.entity.ChangeGroupEntity;

/**
 * The buying screen (BuyPanelActivity and ChangeGroupActivity in the helpers): a tab of VIP plans
 * (VipBuyFragment) and a tab that changes the VIP group (ChangeGroupInfoTask, ChangeGroupSubmitTask).
 */
public class TabBuyActivity extends BaseActivity {

    public TextView tvTabVip, tvTabGroup, tvGroupBefore, tvGroupAfter, tvChangeTimes;
    public View layoutBuyVip, layoutChangeGroup;
    public Button btnChangeGroup;

    /**
     * 72/76 change info loaded/changed, 73/77 server msg, 74/78 bad data, 75/79 no answer.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            // Read once for all cases; a message with no msg gives an empty string.
            String msgData = msg.getData().getString("msg", "");
            // Codes not listed here are ignored.
            switch (msg.what) {
                // There is no break here: a change result toasts the server text and then runs the
                // 72 branch as well, redrawing the group views.
                case 76:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                case 72:
                    showChangeGroup();
                    break;
                case 73:
                case 77:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 74:
                case 78:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 75:
                case 79:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_buy);
        tvTabVip = findViewById(R.id.tv_tab_vip);
        tvTabGroup = findViewById(R.id.tv_tab_group);
        tvGroupBefore = findViewById(R.id.tv_group_before);
        tvGroupAfter = findViewById(R.id.tv_group_after);
        tvChangeTimes = findViewById(R.id.tv_change_times);
        layoutBuyVip = findViewById(R.id.layout_buy_vip);
        layoutChangeGroup = findViewById(R.id.layout_change_group);
        btnChangeGroup = findViewById(R.id.btn_change_group);

        findViewById(R.id.img_back).setOnClickListener(new BuyPanelCloseClickListener(this));
        findViewById(R.id.tv_order).setOnClickListener(new BuyPanelOrderClickListener(this));
        // Switching tabs only toggles visibility, so VipBuyFragment stays attached while hidden.
        tvTabVip.setOnClickListener(v -> selectTab(false));
        tvTabGroup.setOnClickListener(v -> selectTab(true));
        btnChangeGroup.setOnClickListener(v -> {
            Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            dialog.show();
            // The dialog is handed to the task; nothing in this class dismisses it.
            application.executorService.execute(new ChangeGroupSubmitTask(this, dialog));
        });
        // Starts on the plans tab without calling selectTab(false), so no change info loads until
        // the group tab is chosen.
        tvTabVip.setSelected(true);
        // After recreation the fragment manager restores VipBuyFragment itself; adding it again
        // would put a second copy in layout_buy_vip.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_buy_vip, new VipBuyFragment()).commit();
        }
    }

    /**
     * Shows the plans or the group change; the group tab loads the change info each time.
     */
    public void selectTab(boolean group) {
        tvTabVip.setSelected(!group);
        tvTabGroup.setSelected(group);
        layoutBuyVip.setVisibility(group ? View.GONE : View.VISIBLE);
        layoutChangeGroup.setVisibility(group ? View.VISIBLE : View.GONE);
        if (group) {
            Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            dialog.show();
            application.executorService.execute(new ChangeGroupInfoTask(this, dialog));
        }
    }

    public void showChangeGroup() {
        ChangeGroupEntity entity = application.changeGroupEntity;
        // Half-filled data leaves the views unchanged instead of showing partial text.
        if (entity == null || entity.groupInfoBefore == null || entity.groupInfoAfter == null) {
            return;
        }
        tvGroupBefore.setText(entity.groupInfoBefore.groupName + "  " + entity.groupInfoBefore.endTime);
        tvGroupAfter.setText(entity.groupInfoAfter.groupName + "  " + entity.groupInfoAfter.endTime);
        tvChangeTimes.setText(getString(R.string.change_group_times, entity.changeTimes));
        // The button is enabled only while changes remain: changeTimes 0 disables it, and 2
        // enables it.
        btnChangeGroup.setEnabled(entity.changeTimes > 0);
    }
}
