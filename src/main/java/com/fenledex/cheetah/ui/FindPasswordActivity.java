/*
 * Drives a two-step password form: one button asks for a code for the account, the other sends
 * that code with a new password typed twice. Both buttons check the account against
 * application.configEntity.registerType: type 1 needs a match with Constants.REGEX_EMAIL, while a
 * match with the mobile pattern under type 2 only shows a notice. Valid input goes to
 * FindPasswordGetCodeClickListener or FindPasswordActivityConfirmClickListener, and outcomes come
 * back as Messages on handler. Codes 136 and 144 start a 90-second countdown on the get-code
 * button through the shared checkTimer, and codes 140 and 148 show the server text and close the
 * screen.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.a25b.b998.R;
import com.fenledex.cheetah.entity.ConfigEntity;

import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity {

    /**
     * Copied from the inputs at each click, before the listener classes, which receive this
     * activity, are called.
     */
    public String account, code, password;
    public EditText etAccount, etCode, etPassword, etPasswordConfirm;
    public Button btnGetCode, btnConfirm;
    public ImageView imgBack;

    /**
     * Seconds left in the countdown; every write happens on the main thread, either in the handler
     * or inside runOnUiThread.
     */
    public int time = 0;
    /**
     * The newest countdown timer; the timer it replaces is cancelled first, and onDestroy cancels
     * the last one.
     */
    public Timer checkTimer;

    /**
     * Codes follow a pattern of four: 137 to 139, 141 to 143, 145 to 147 and 149 to 151 each show
     * the server text, a data-format error or an access error, while 140 and 148 close the screen
     * and 136 and 144 start the countdown. superHandleMessage may consume a message first.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            Bundle data = msg.getData();
            String msgData = data.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 136:
                    // Without this cancel, two timers would decrement time together and the
                    // countdown would run twice as fast.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    // The local copy lets the task cancel its own timer even after checkTimer
                    // points to a newer one.
                    Timer activityTimer = checkTimer = new Timer();
                    time = 90;
                    // Delay 0 and period 1000 ms make the first tick run at once: time goes from
                    // 90 to 89 and the button shows the resend text with (89s) straight away. On
                    // the 90th tick, about 89 seconds later, time reaches 0, the timer is
                    // cancelled and the button is enabled again with the get-code text.
                    activityTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask.run executes on the Timer's own thread, so the decrement
                            // and the view changes are posted to the main thread.
                            runOnUiThread(() -> {
                                time --;
                                if (time == 0) {
                                    activityTimer.cancel();
                                    btnGetCode.setText(R.string.get_register_code);
                                    btnGetCode.setEnabled(true);
                                    btnGetCode.setClickable(true);
                                } else {
                                    String countdownText = getString(R.string.resend_code) + "(" + time + "s)";
                                    btnGetCode.setText(countdownText);
                                    // Disabling on every tick keeps the button blocked for the
                                    // whole countdown, so no further code request can start from
                                    // it in the meantime.
                                    btnGetCode.setEnabled(false);
                                    btnGetCode.setClickable(false);
                                }
                            });
                        }
                    }, 0L, 1000L);
                    break;
                case 137:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 138:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 139:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 140:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    // Code 140 ends the flow: the server text is shown and the screen closes, and
                    // onDestroy then cancels any countdown still running.
                    finish();
                    break;
                case 141:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 142:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 143:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 144:
                    // This is the same 90-second countdown as case 136, started for a different
                    // result code. A new countdown cancels the one that runs.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    Timer activityTimerVerify = checkTimer = new Timer();
                    time = 90;
                    // Same schedule as case 136: (89s) shows at once and the button comes back on
                    // the 90th tick.
                    activityTimerVerify.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                time --;
                                if (time == 0) {
                                    activityTimerVerify.cancel();
                                    btnGetCode.setText(R.string.get_register_code);
                                    btnGetCode.setEnabled(true);
                                    btnGetCode.setClickable(true);
                                } else {
                                    String countdownText = getString(R.string.resend_code) + "(" + time + "s)";
                                    btnGetCode.setText(countdownText);
                                    btnGetCode.setEnabled(false);
                                    btnGetCode.setClickable(false);
                                }
                            });
                        }
                    }, 0L, 1000L);
                    break;
                case 145:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 146:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 147:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 148:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    // Code 148 ends the flow in the same way as 140.
                    finish();
                    break;
                case 149:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 150:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 151:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        imgBack = findViewById(R.id.img_back);
        btnGetCode = findViewById(R.id.btn_get_code);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener(v -> finish());

        // Checks run in this order: whether the account is empty, then whether config is present,
        // then registerType. With configEntity null, or a registerType other than 1 or 2, a click
        // does nothing, not even a toast.
        btnGetCode.setOnClickListener(v -> {
            account = etAccount.getText().toString();
            if (!TextUtils.isEmpty(account)) {
                if (application.configEntity != null) {
                    if (application.configEntity.registerType == 1) {
                        if (account.matches(Constants.REGEX_EMAIL)) {
                            // Only type 1 with an account matching Constants.REGEX_EMAIL gets
                            // here; a new listener is built for each click and handed this click's
                            // view.
                            new FindPasswordGetCodeClickListener(FindPasswordActivity.this).onClick(v);
                        } else {
                            Toast.makeText(activity, getString(R.string.input_email_error), Toast.LENGTH_SHORT).show();
                        }
                    } else if (application.configEntity.registerType == 2) {
                        if (account.matches(Constants.REGEX_MOBILE)) {
                            // A valid mobile number under type 2 only gets a fixed notice that
                            // mobile registration is not supported; nothing else is started.
                            showToast("暂不支持手机号注册，请更换其他方式进行注册");
                        } else {
                            Toast.makeText(activity, getString(R.string.input_mobile_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                if (application.configEntity != null) {
                    if (application.configEntity.registerType == 1) {
                        Toast.makeText(activity, getString(R.string.email_not_empty), Toast.LENGTH_SHORT).show();
                    } else if (application.configEntity.registerType == 2) {
                        Toast.makeText(activity, getString(R.string.mobile_not_empty), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Under type 1 the checks stop at the first failure, in this order: account empty, e-mail
        // format, code empty, password empty, confirmation empty, password shorter than 6 chars,
        // passwords unequal. For example "12345" with the same confirmation fails on length, and
        // "abcdef" with "abcdeg" fails on the mismatch; only input that passes all of them reaches
        // the confirm listener.
        btnConfirm.setOnClickListener(v -> {
            account = etAccount.getText().toString();
            code = etCode.getText().toString();
            password = etPassword.getText().toString();
            // The confirmation stays local; only account, code and password are kept in fields.
            String passwordConfirm = etPasswordConfirm.getText().toString();
            if (!TextUtils.isEmpty(account)) {
                if (application.configEntity != null) {
                    if (application.configEntity.registerType == 1) {
                        if (account.matches(Constants.REGEX_EMAIL)) {
                            if (!TextUtils.isEmpty(code)) {
                                if (!TextUtils.isEmpty(password)) {
                                    if (!TextUtils.isEmpty(passwordConfirm)) {
                                        // length() counts UTF-16 units, and there is no upper
                                        // limit here.
                                        if (password.length() < 6) {
                                            Toast.makeText(activity, getString(R.string.password_rule_message), Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (password.equals(passwordConfirm)) {
                                                new FindPasswordActivityConfirmClickListener(FindPasswordActivity.this).onClick(v);
                                            } else {
                                                Toast.makeText(activity, getString(R.string.password_not_equal), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(activity, getString(R.string.confirm_password_not_empty), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(activity, getString(R.string.password_not_empty), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity, getString(R.string.code_not_empty), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, getString(R.string.input_email_error), Toast.LENGTH_SHORT).show();
                        }
                    } else if (application.configEntity.registerType == 2) {
                        if (account.matches(Constants.REGEX_MOBILE)) {
                            showToast("暂不支持手机号注册，请更换其他方式进行注册");
                        } else {
                            Toast.makeText(activity, getString(R.string.input_mobile_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                if (application.configEntity != null) {
                    if (application.configEntity.registerType == 1) {
                        Toast.makeText(activity, getString(R.string.email_not_empty), Toast.LENGTH_SHORT).show();
                    } else if (application.configEntity.registerType == 2) {
                        Toast.makeText(activity, getString(R.string.mobile_not_empty), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // With configEntity null the field keeps its layout hint and any passed account is
        // ignored.
        ConfigEntity configEntity = application.configEntity;
        if (configEntity != null) {
            if (configEntity.registerType == 1) {
                etAccount.setHint(R.string.hint_input_mail);
            } else if (application.configEntity.registerType == 2){
                etAccount.setHint(R.string.hint_input_mobile);
            }

            if (getIntent() != null) {
                // getStringExtra gives null when no "account" extra was sent, and setText shows
                // null as an empty field.
                etAccount.setText(getIntent().getStringExtra("account"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
    }
}
