/*
 * Register-and-bind screen where the user enters an account, a verification code and a password
 * twice, and ticks an agreement checkbox. onCreate binds the views and gives each clickable one a
 * listener object built with this activity. That is why the views and the countdown fields are
 * public. Messages posted to handler run on the main thread. Two codes there start a 90-step
 * countdown through RegisterBindCountdownTask that keeps btnGetCode disabled, two codes close the
 * screen, and the rest show toasts. onDestroy cancels any countdown still running.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;

import java.util.Timer;

/**
 * 注册并绑定
 */
public class RegisterBindActivity extends BaseActivity {

    /**
     * Public so the listener and task classes that receive this activity can reach the views;
     * RegisterBindCountdownTask updates btnGetCode directly.
     */
    public EditText etAccount;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;

    public Button btnGetCode;
    public Button btnConfirm;

    public TextView tvAgreement;
    public TextView tvPrivacy;

    public ImageView imgBack;

    public CheckBox cbAgree;

    /**
     * Entered values kept on the activity; nothing in this class assigns them.
     */
    public String account;
    public String code;
    public String password;

    /**
     * Seconds left in the code countdown. handler sets it to 90 and RegisterBindCountdownTask
     * lowers it on the UI thread, restoring btnGetCode when it reaches 0.
     */
    public int time = 0;

    /**
     * Timer for the running countdown, or null before the first one and after
     * RegisterBindCountdownTask ends it at zero.
     */
    public Timer checkTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_bind);

        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);

        imgBack = findViewById(R.id.img_back);

        btnGetCode = findViewById(R.id.btn_get_code);
        btnConfirm = findViewById(R.id.btn_confirm);

        cbAgree = findViewById(R.id.cb_agree);
        tvAgreement = findViewById(R.id.tv_agreement);

        tvPrivacy = findViewById(R.id.tv_privacy);

        // The back arrow only closes the screen; nothing typed is kept.
        imgBack.setOnClickListener(v -> finish());

        tvAgreement.setOnClickListener(new RegisterBindActivityAgreementClickListener(this));

        tvPrivacy.setOnClickListener(new RegisterBindActivityPrivacyClickListener(this));

        btnGetCode.setOnClickListener(new RegisterBindActivityGetCodeClickListener(this));

        btnConfirm.setOnClickListener(new RegisterBindActivitySubmitClickListener(this));

        // With no config loaded, the layout's own hint stays. registerType 1 switches the account
        // hint to the mail text and 2 to the mobile text; any other value also leaves the layout
        // hint.
        if (application.configEntity != null) {
            if (application.configEntity.registerType == 1) {
                etAccount.setHint(R.string.hint_input_mail);
            } else if (application.configEntity.registerType == 2) {
                etAccount.setHint(R.string.hint_input_mobile);
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends.
     * BaseActivity's superHandleMessage sees each message first, and a true result means it is
     * consumed here.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            // Text for the cases that show the server's message; a missing "msg" key gives an
            // empty string rather than null.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;

                // Two codes both start the countdown. A second success while a countdown runs
                // cancels the old Timer before making a new one on the shared time field.
                case 120:
                case 128:
                    // 90秒后可重新获取验证码
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    time = 90;
                    // With a delay of 0 the first tick runs at once: time goes from 90 to 89 and
                    // the button is disabled showing 89. The tick at 89 seconds brings time to 0
                    // and restores the button, so it shows 89 down to 1.
                    checkTimer.schedule(new RegisterBindCountdownTask(RegisterBindActivity.this), 0L, 1000L);
                    break;
                case 121:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 122:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 123:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                // 124 and 132 are the only codes that close the screen, after showing the server
                // text.
                case 124:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 125:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 126:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 127:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;

                case 129:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 130:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 131:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 132:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 133:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 134:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 135:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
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
