/*
 * Completes the account with three fields: account, code and password. Get code reads the account,
 * shows waitDialog and runs PerfectInfoSendCodeTask; it does nothing while the countdown in time
 * is above zero. Confirm reads all three fields and runs PerfectInfoSubmitTask. Both tasks are
 * given the activity, and the fields they need are filled before they start. The handler starts a
 * 90-second countdown on 120 or 128, closes the screen with the server's message on 124 or 132,
 * and shows toasts for the other codes.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;

import java.util.Timer;

/**
 * Complete info: binds an email or mobile (by registerType, else by "@") to the current account
 * with a code and a password; the work is in PerfectInfoSendCodeTask and PerfectInfoSubmitTask.
 */
public class PerfectInfoActivity extends BaseActivity {
    public EditText etAccount, etCode, etPassword;
    public Button btnGetCode;
    public String account, code, password;
    public Dialog waitDialog;
    public int time = 0;
    public Timer checkTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        btnGetCode = findViewById(R.id.btn_get_code);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        btnGetCode.setOnClickListener(v -> {
            // time is set to 90 when a code is sent; while it is positive, taps do nothing.
            if (time > 0) return;
            account = etAccount.getText().toString();
            // Each request gets a new dialog, and waitDialog is replaced with it.
            waitDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            waitDialog.show();
            application.executorService.execute(new PerfectInfoSendCodeTask(this));
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            account = etAccount.getText().toString();
            code = etCode.getText().toString();
            password = etPassword.getText().toString();
            waitDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            waitDialog.show();
            application.executorService.execute(new PerfectInfoSubmitTask(this));
        });
        // A null config, or a registerType other than 1 or 2, leaves the layout's own hint.
        if (application.configEntity != null) {
            if (application.configEntity.registerType == 1) {
                etAccount.setHint(R.string.hint_input_mail);
            } else if (application.configEntity.registerType == 2) {
                etAccount.setHint(R.string.hint_input_mobile);
            }
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg)) return;
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 120:
                case 128:
                    // Code sent: the button counts down and sending waits until it ends.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    time = 90;
                    // The first tick runs at once and then every 1000 ms. Each tick hands its work
                    // to the UI thread through PerfectInfoCodeTimer.
                    checkTimer.schedule(new PerfectInfoCodeTimer(PerfectInfoActivity.this), 0L, 1000L);
                    break;
                case 124:
                case 132:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    // On success, the server's message is shown and the screen closes.
                    finish();
                    break;
                case 121:
                case 125:
                case 129:
                case 133:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 122:
                case 126:
                case 130:
                case 134:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 123:
                case 127:
                case 131:
                case 135:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        if (checkTimer != null) {
            // A Timer runs on its own thread, so without this it would keep posting ticks to a
            // destroyed screen.
            checkTimer.cancel();
        }
    }
}
