/*
 * Mobile-number registration screen. onCreate binds the four inputs and two buttons and gives the
 * clickable views listener objects built with this activity, so its views and fields are public.
 * Messages posted to handler run on the main thread. Code 160 starts a 90-step countdown through
 * RegisterMobileCountdownTask that keeps btnGetCode disabled, and the other codes show toasts.
 * onDestroy cancels any countdown still running. The app config decides whether tvSwitch is shown.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;

import java.util.Timer;

/**
 * 手机号注册
 */
@Deprecated
public class RegisterMobileActivity extends BaseActivity {

    /**
     * Public so the listener and countdown classes that receive this activity can reach the views.
     */
    public EditText etMobile;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;

    public ImageView imgBack;
    public TextView tvSwitch;

    public Button btnGetCode;
    public Button btnConfirm;

    /**
     * Entered values kept on the activity; nothing in this class assigns them.
     */
    public String mobile;
    public String code;
    public String password;

    /**
     * Seconds left before a new code can be requested. It is set to 90 by handler and lowered by
     * RegisterMobileCountdownTask on the UI thread.
     */
    public int time = 0;

    /**
     * Running countdown timer, or null before the first one and after the countdown task ends it
     * at zero.
     */
    public Timer checkTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_mobile);

        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);

        imgBack = findViewById(R.id.img_back);
        tvSwitch = findViewById(R.id.tv_switch);

        btnGetCode = findViewById(R.id.btn_get_code);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener(v -> finish());

        // Replaces this screen with the register screen.
        tvSwitch.setOnClickListener(new RegisterMobileOpenRegisterListener(this));

        btnGetCode.setOnClickListener(new RegisterMobileGetCodeClickListener(this));

        btnConfirm.setOnClickListener(new RegisterMobileSubmitClickListener(this));

        // With no config, tvSwitch keeps its layout visibility. registerType 2 hides the link to
        // the other register screen, and any other value shows it.
        if (application.configEntity != null) {
            if (application.configEntity.registerType == 2) {
                tvSwitch.setVisibility(View.GONE);
            } else {
                tvSwitch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread. BaseActivity's
     * superHandleMessage gets each message first, and a true result ends handling here.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            // A missing "msg" key gives an empty string rather than null for the toast cases.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                // Codes 1 and 3 show fixed local strings instead of server text.
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;

                // A repeat success while a countdown runs cancels the earlier Timer before starting
                // a new one on the same time field.
                case 160:
                    // 90秒后可重新获取验证码
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    time = 90;
                    // First tick runs at once (delay 0), so the button shows 89 right away. It
                    // counts down once a second until time hits 0 about 89 seconds later, then
                    // returns to the get-code text.
                    checkTimer.schedule(new RegisterMobileCountdownTask(RegisterMobileActivity.this), 0L, 1000L);
                    break;
                // 161, 164 and 165 show the server text; no code in this handler closes the
                // screen.
                case 161:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 162:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 163:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;

                case 164:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 165:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 166:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 167:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
    }

}
