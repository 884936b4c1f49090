/*
 * Mobile register-and-bind screen with the same inputs and countdown as the mobile register
 * screen, plus a tvLogin link. onCreate binds the views and gives each clickable one a listener
 * object built with this activity, so those views are public. Messages posted to handler run on
 * the main thread. Code 128 starts a 90-step countdown through RegisterMobileBindCountdownTask
 * that keeps btnGetCode disabled, and the other codes show toasts. onDestroy cancels any countdown
 * still running.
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
 * 手机号注册并绑定
 */
@Deprecated
public class RegisterMobileBindActivity extends BaseActivity {

    /**
     * Public so the listener and countdown classes that receive this activity can reach the views.
     */
    public EditText etMobile;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;

    public ImageView imgBack;
    public TextView tvLogin;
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
     * Seconds left before a new code can be requested. handler sets it to 90 and
     * RegisterMobileBindCountdownTask lowers it on the UI thread.
     */
    public int time = 0;

    /**
     * Running countdown timer, or null before the first one and after the countdown task clears it
     * at zero.
     */
    public Timer checkTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_mobile_bind);

        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);

        imgBack = findViewById(R.id.img_back);
        tvLogin = findViewById(R.id.tv_login);
        tvSwitch = findViewById(R.id.tv_switch);

        btnGetCode = findViewById(R.id.btn_get_code);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener(v -> finish());

        // tvLogin gets a listener built with this activity; unlike tvSwitch, the config never
        // hides it.
        tvLogin.setOnClickListener(new RegisterMobileBindOpenLoginListener(this));

        // Replaces this screen with the account register-and-bind screen.
        tvSwitch.setOnClickListener(new RegisterMobileBindOpenBindListener(this));

        btnGetCode.setOnClickListener(new RegisterMobileBindGetCodeClickListener(this));

        btnConfirm.setOnClickListener(new RegisterMobileBindSubmitClickListener(this));

        // With no config, tvSwitch keeps its layout visibility. registerType 2 hides it, and any
        // other value shows it.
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
     * superHandleMessage sees each message first, and a true result ends handling here.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            // A missing "msg" key gives an empty string, not null, for the toast cases.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;

                // A second success during a countdown cancels the first Timer before adding
                // another on the same time field.
                case 128:
                    // 90秒后可重新获取验证码
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    time = 90;
                    // Delay 0 makes the first tick run at once, so the button shows 89
                    // immediately. Once a second it drops until time hits 0 about 89 seconds later
                    // and the get-code text returns.
                    checkTimer.schedule(new RegisterMobileBindCountdownTask(RegisterMobileBindActivity.this), 0L, 1000L);
                    break;
                // 129, 132 and 133 show the server text; no code here closes the screen, so
                // leaving is only by the back arrow or the links.
                case 129:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 130:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 131:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;

                case 132:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 133:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 134:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 135:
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
