/*
 * Shows the exchange held in application.exchangeVipEntity and submits it on a background thread
 * when confirmed. onCreate copies five of the entity's fields into text views and leaves the
 * layout text in place when the entity is null. A confirm click shows a loading dialog and runs
 * ExchangeVipSubmitActivitySubmitRunnable on the executor with this activity and the dialog.
 * Outcomes come back on handler, where code 97 shows a success toast and closes the screen, and
 * the other listed codes only show toasts.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.entity.ExchangeVipEntity;

public class ExchangeVipSubmitActivity extends BaseActivity {

    public ImageView imgBack;
    public TextView tvExchangeCode, tvGroupName, tvPrice, tvTimes, tvOverTime;
    public Button btnConfirm;
    
    /**
     * Main-looper handler, so worker threads can post outcomes here; superHandleMessage may
     * consume a message before the switch, and unlisted codes do nothing.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            Bundle data = msg.getData();
            // A missing "msg" key gives the empty string, which case 98 shows as is.
            String msgData = data.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 98:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 99:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 97:
                    // The toast is the resource text with "成功" appended; a toast keeps showing
                    // after finish() closes the screen.
                    Toast.makeText(activity, getString(R.string.line_exchange_vip) + "成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_vip_submit);

        imgBack = findViewById(R.id.img_back);
        tvExchangeCode = findViewById(R.id.tv_exchange_code);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvPrice = findViewById(R.id.tv_price);
        tvTimes = findViewById(R.id.tv_times);
        tvOverTime = findViewById(R.id.tv_over_time);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap opens its own dialog and queues its own run, so tapping again while one
                // is pending queues a second one.
                Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                dialog.show();
                application.executorService.execute(() -> {
                    new ExchangeVipSubmitActivitySubmitRunnable(ExchangeVipSubmitActivity.this, dialog).run();
                });
            }
        });

        // The entity is read once, so later changes to application.exchangeVipEntity do not
        // refresh these views.
        ExchangeVipEntity exchangeVipEntity = application.exchangeVipEntity;
        if (exchangeVipEntity != null) {
            tvExchangeCode.setText(exchangeVipEntity.exchangeCode);
            tvGroupName.setText(application.exchangeVipEntity.groupName);
            tvPrice.setText(application.exchangeVipEntity.price);
            tvTimes.setText(application.exchangeVipEntity.times);
            tvOverTime.setText(application.exchangeVipEntity.overTime);
        }
    }
}
