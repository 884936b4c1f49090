/*
 * Screen that binds an email address to the account. Get Code checks the network and the email
 * pattern. Confirm also requires a password of at least six characters and a non-empty code. After
 * those checks the screen hands itself to BindMailCodeClickListener or
 * BindMailSubmitClickListener. The handler turns message codes into UI: 120 starts a 90 second
 * resend countdown, the other codes show a toast, and 124 also closes the screen.
 * CodeCountdownTask runs on a Timer and shares the time field with the handler.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.databinding.ActivityBindMailBinding;

import java.util.Timer;
import java.util.TimerTask;

public class BindMailActivity extends BaseActivity {

    /**
     * Holds the last email read from the field. It is refreshed on every Get Code or Confirm
     * click, before validation.
     */
    public String mail;
    public String code;
    public ActivityBindMailBinding binding;

    /**
     * Seconds left on the resend countdown. The handler sets it on code 120 and each tick
     * decrements it; -1 marks the countdown as finished.
     */
    public int time = 0;
    public Timer checkTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(activity, R.layout.activity_bind_mail);

        binding.imgBack.setOnClickListener(v -> finish());

        binding.btnGetCode.setOnClickListener(v -> getVerificationCode());

        binding.btnConfirm.setOnClickListener(v -> confirm());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
    }

    private void getVerificationCode() {
        // The network is checked before any input is read, so with no connection nothing is
        // validated or sent.
        if (!ViewGroupUtilsApi14.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        mail = binding.etMail.getText().toString();
        // An empty field, or one that does not match Constants.REGEX_EMAIL, stops here with a hint
        // toast. The listener is only reached with a matching address.
        if (TextUtils.isEmpty(mail) || !mail.matches(Constants.REGEX_EMAIL)) {
            Toast.makeText(activity, getString(R.string.hint_mail), Toast.LENGTH_SHORT).show();
            return;
        }
        new BindMailCodeClickListener(this).onClick(binding.btnGetCode);
    }

    private void confirm() {
        if (!ViewGroupUtilsApi14.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        mail = binding.etMail.getText().toString();
        if (TextUtils.isEmpty(mail) || !mail.matches(Constants.REGEX_EMAIL)) {
            Toast.makeText(activity, getString(R.string.hint_mail), Toast.LENGTH_SHORT).show();
            return;
        }
        String password = binding.edtPswd.getText().toString();
        // Passwords shorter than six characters are rejected: "abc12" (5) shows the hint, while
        // "abc123" (6) passes.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            Toast.makeText(activity, getString(R.string.hint_password), Toast.LENGTH_SHORT).show();
            return;
        }

        String identify = binding.etCode.getText().toString();
        if (TextUtils.isEmpty(identify)) {
            Toast.makeText(activity, getString(R.string.hint_code), Toast.LENGTH_SHORT).show();
            return;
        }
        new BindMailSubmitClickListener(this).onClick(binding.btnConfirm);
    }

    /**
     * The handler is bound to the main looper, so every case runs on the UI thread and may touch
     * views. superHandleMessage goes first, so what -1 logs out and skips the switch. A missing
     * "msg" entry reads as an empty string.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            Bundle data = msg.getData();
            String message = data.getString("msg", "");
            switch (msg.what) {
                case 120:
                    // Code sent: stop any earlier countdown and start the 90 second resend countdown
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    // A new Timer is created because a cancelled Timer cannot schedule again. The
                    // zero delay shows 90s at once, and later ticks follow every 1000 ms.
                    checkTimer = new Timer();
                    time = 90;
                    checkTimer.schedule(new CodeCountdownTask(BindMailActivity.this), 0L, 1000L);
                    break;
                case 121:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 123:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 122:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 124:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    // Code 124 shows the message and then closes this screen.
                    finish();
                    break;
                case 125:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 127:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 126:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    // Ticks the resend countdown on the code button once per second
    public static class CodeCountdownTask extends TimerTask {
        public final BindMailActivity activity;

        public CodeCountdownTask(BindMailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // run executes on the Timer's background thread, so the view work is posted to the UI
            // thread, and time is read and written only there.
            activity.runOnUiThread(() -> {
                // Starting from 90, the ticks show 90s down to 0s with the button disabled,
                // leaving time at -1. The next tick resets time to 0, shows verification_again and
                // enables the button, then sets time back to -1. Later ticks repeat that enabled
                // state until the timer is cancelled.
                if (activity.time < 0) {
                    activity.time = 0;
                    activity.binding.btnGetCode.setText(activity.getString(R.string.verification_again));
                    activity.binding.btnGetCode.setEnabled(true);
                } else {
                    activity.binding.btnGetCode.setText(activity.time + "s");
                    activity.binding.btnGetCode.setEnabled(false);
                }
                --activity.time;
            });
        }
    }

    // Dismisses the wait dialog if it is still showing
    public static class WaitDialogDismissRunnable implements Runnable {
        public final Dialog waitDialog;

        public WaitDialogDismissRunnable(Dialog waitDialog) {
            this.waitDialog = waitDialog;
        }

        @Override
        public void run() {
            // The dialog is dismissed only while it is still showing, so running this after it has
            // closed does nothing.
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }
}
