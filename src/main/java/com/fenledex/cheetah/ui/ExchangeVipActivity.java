/*
 * Lets the user type or scan an exchange code and sends it for checking on a background thread,
 * then reacts to the outcome on the main thread. A confirm click copies the field into
 * exchangeCode, shows a loading dialog and runs ExchangeVipActivityExchangeRunnable on the
 * application's executor, passing it this activity and the dialog. Outcomes arrive as Messages on
 * handler, where code 93 opens ExchangeVipSubmitActivity and the other listed codes show toasts.
 * Scanning asks for the camera permission under request code 7 when needed, then starts the
 * capture screen under request code 5, whose result fills the input field.
 */
package com.fenledex.cheetah.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class ExchangeVipActivity extends BaseActivity {

    /**
     * Set from the input field at each confirm click, just before the runnable is queued; handing
     * work to an executor makes writes made before the hand-off visible to the task.
     */
    public String exchangeCode;

    public ImageView imgBack;
    public TextView tvScan;
    public EditText etExchangeCode;
    public Button btnConfirm;

    /**
     * Bound to the main looper, so messages sent from worker threads run here and may touch views.
     * superHandleMessage sees every message first and, when it returns true, the switch is
     * skipped; codes not listed are ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            Bundle data = msg.getData();
            // getData never returns null, since it creates an empty Bundle when none was set, and
            // a missing "msg" key gives the empty string, so case 94 needs no null check.
            String msgData = data.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 94:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 95:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 96:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 93:
                    // This screen is not finished, so backing out of the submit screen returns
                    // here with the code still in the field.
                    Intent intent = new Intent(activity, ExchangeVipSubmitActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_vip);

        imgBack = findViewById(R.id.img_back);
        tvScan = findViewById(R.id.tv_scan);
        etExchangeCode = findViewById(R.id.et_exchange_code);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the grant, the scan starts only later, from onRequestPermissionsResult
                // under the same code 7.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ExchangeVipActivity.this, new String[]{Manifest.permission.CAMERA}, 7);
                } else {
                    startCaptureActivityForResult();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copied on the main thread, since views must not be read from the worker; an
                // empty field is stored as the empty string, not rejected.
                exchangeCode = etExchangeCode.getText().toString();
                // Nothing in this class dismisses the dialog; the runnable receives the only other
                // reference to it.
                Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                dialog.show();
                application.executorService.execute(() -> {
                    new ExchangeVipActivityExchangeRunnable(ExchangeVipActivity.this, dialog).run();
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    String content = data.getStringExtra("codedContent");
                    etExchangeCode.setText(content);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptureActivityForResult();
            } else {
                Toast.makeText(activity, getString(R.string.open_camera_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void startCaptureActivityForResult() {
        Intent intent = new Intent(activity, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);//底部布局（包括闪光灯和相册）
        config.setPlayBeep(true);//是否播放提示音
        config.setShake(true);//震动
        config.setShowAlbum(true);//是否显示相册
        config.setShowFlashLight(true);//是否显示闪光灯
        config.setPlayBeep(true);//是否播放提示音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        // Both color setters receive resource ids, not color values.
        config.setReactColor(R.color.colorPrimary);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.colorWhite);//设置扫描框边框颜色
        config.setFullScreenScan(true);//是否全屏扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 5);
    }
}
