/*
 * Registers with an account, a code, a password entered twice and an agreement checkbox. Every
 * click goes to a listener class that is given the activity and reads its public fields. The
 * handler starts a 90-second countdown on 152 or 160. On 156 or 164, it shows the message, starts
 * fetching lines, opens MainActivity and closes. Codes 1 and 3 report no network and no server
 * domain, and the remaining codes show toasts in groups of four. The account hint follows
 * configEntity.registerType: 1 for mail, 2 for mobile.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.a25b.b998.R;
import com.fenledex.cheetah.MainActivity;

import java.util.Timer;

/**
 * 注册（邮箱或手机号），成功后登录
 */
public class RegisterActivity extends BaseActivity {

    public EditText etAccount;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;
    public CheckBox cbAgree;
    /**
     * The countdown task reads btnGetCode and time through the activity it is given.
     */
    public Button btnGetCode;

    public String account;
    public String code;
    public String password;

    public int time = 0;
    public Timer checkTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        cbAgree = findViewById(R.id.cb_agree);
        btnGetCode = findViewById(R.id.btn_get_code);

        findViewById(R.id.img_back).setOnClickListener(new RegisterActivityBackClickListener(this));
        findViewById(R.id.tv_agreement).setOnClickListener(new RegisterActivityAgreementClickListener(this));
        findViewById(R.id.tv_privacy).setOnClickListener(new RegisterActivityPrivacyClickListener(this));
        btnGetCode.setOnClickListener(new RegisterActivityGetCodeClickListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new RegisterActivitySubmitClickListener(this));

        if (application.configEntity != null) {
            if (application.configEntity.registerType == 1) {
                etAccount.setHint(R.string.hint_input_mail);
            } else if (application.configEntity.registerType == 2) {
                etAccount.setHint(R.string.hint_input_mobile);
            }
        }
    }

    /**
     * As an anonymous inner class, the handler holds a reference to the activity.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            // superHandleMessage gets first claim on every message; only messages it declines
            // reach the switch.
            if (superHandleMessage(msg)) {
                return;
            }
            // A message without a "msg" key gives an empty string.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 152://邮箱验证码已发送
                case 160://手机验证码已发送
                    // 90秒后可重新获取验证码
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    time = 90;
                    // The first tick runs at once and then every second.
                    checkTimer.schedule(new RegisterActivityTimerTask(RegisterActivity.this), 0L, 1000L);
                    break;
                case 156://注册成功，已登录
                case 164:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    // Line fetching starts before MainActivity opens.
                    application.startFetchLines();
                    Intent intent = new Intent(context, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the
                    // front and clears the activities above it. Calling finish also closes this
                    // screen when a new MainActivity is started instead.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
                case 153:
                case 157:
                case 161:
                // These codes show the server's own message text.
                case 165:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 154:
                case 158:
                case 162:
                case 166:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 155:
                case 159:
                case 163:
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
            // A Timer runs on its own thread, so without this its ticks would go on after the
            // screen is gone.
            checkTimer.cancel();
        }
    }
}
