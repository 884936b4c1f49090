/*
 * Resets a password by mobile number in two steps, both run on application.executorService. The
 * get-code button checks the number and queues MobileFindPasswordActivitySendCodeRunnable. The
 * confirm button checks the number, the code and the new password, then queues
 * MobileFindPasswordSubmitTask. Input is copied into the public fields mobile, code and password
 * before each task is queued. Results come back to handler as numbered messages: a sent code
 * starts a 90-second resend countdown kept in time and checkTimer, and a successful reset closes
 * the screen. onDestroy cancels any countdown still running.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.databinding.ActivityMobileFindPasswordBinding;

import java.util.Timer;
import java.util.TimerTask;

public class MobileFindPasswordActivity extends BaseActivity {
    public ActivityMobileFindPasswordBinding binding;

    public String mobile;
    public String code;
    public String password;

    /**
     * Seconds left before another code may be requested. It is set to 90 on each successful send
     * and read and decremented only on the UI thread.
     */
    public int time = 0;
    public Timer checkTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_mobile_find_password);

        binding.imgBack.setOnClickListener((v) -> finish());

        // The switch link just closes this screen; it is hidden when registerType is 2.
        binding.tvSwitch.setOnClickListener((v) -> finish());

        //获取验证码
        binding.btnGetCode.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(binding.etMobile.getText())) {
                Toast.makeText(context, getString(R.string.error_mobile_cant_be_empty), Toast.LENGTH_SHORT).show();

                return;
            }
            // The number must be exactly 11 characters long; only the length is checked, not which
            // characters they are.
            if (binding.etMobile.getText().toString().length() != 11) {
                Toast.makeText(context, getString(R.string.error_mobile_incurrent), Toast.LENGTH_SHORT).show();

                return;
            }
            Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            loadingDialog.show();

            // Stored only after both checks pass, so the field holds a number that met them.
            mobile = binding.etMobile.getText().toString();
            application.executorService.execute(new MobileFindPasswordActivitySendCodeRunnable(this, loadingDialog));
        });

        //确定
        binding.btnConfirm.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(binding.etMobile.getText())) {
                Toast.makeText(context, getString(R.string.error_mobile_cant_be_empty), Toast.LENGTH_SHORT).show();

                return;
            }
            if (binding.etMobile.getText().toString().length() != 11) {
                Toast.makeText(context, getString(R.string.error_mobile_incurrent), Toast.LENGTH_SHORT).show();

                return;
            }
            mobile = binding.etMobile.getText().toString();
            if (TextUtils.isEmpty(binding.etCode.getText())) {
                Toast.makeText(context, getString(R.string.error_code_cant_be_empty), Toast.LENGTH_SHORT).show();

                return;
            }
            code = binding.etCode.getText().toString();
            if (TextUtils.isEmpty(binding.etPassword.getText())
                    || TextUtils.isEmpty(binding.etConfirmPassword.getText())) {
                Toast.makeText(context, getString(R.string.error_account_password_cant_be_empty), Toast.LENGTH_SHORT).show();

                return;
            }
            // New passwords shorter than 18 characters are rejected. A mismatch with the confirm
            // field shows the same format error.
            if (binding.etPassword.getText().length() < 18) {
                Toast.makeText(context, getString(R.string.error_password_format), Toast.LENGTH_SHORT).show();

                return;
            }
            if (!TextUtils.equals(binding.etPassword.getText(),
                    binding.etConfirmPassword.getText())) {
                Toast.makeText(context, getString(R.string.error_password_format), Toast.LENGTH_SHORT).show();

                return;
            }
            // Taken from the confirm field; after the equality check it matches the first field.
            password = binding.etConfirmPassword.getText().toString();

            Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            loadingDialog.show();

            application.executorService.execute(new MobileFindPasswordSubmitTask(this, loadingDialog));
        });

        // registerType 2 hides the switch link and any other value shows it; with no config the
        // layout's visibility stays.
        if (application.configEntity != null) {
            if (application.configEntity.registerType.intValue() == 2) {
                binding.tvSwitch.setVisibility(View.GONE);
            } else {
                binding.tvSwitch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bound to the main looper and consulted only after superHandleMessage declines a message.
     * Parse and access failures come in pairs, 138 with 142 and 139 with 143, so both requests end
     * in the same two toasts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }

            String responseString = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3://所有服务器都不可用
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 138://解析出错误
                case 142://解析出错误
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 139://接口无法访问
                case 143://接口无法访问
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 141://重置密码接口返回失败
                    Toast.makeText(activity, responseString, Toast.LENGTH_SHORT).show();
                    break;
                // A successful reset shows the server's text and closes the screen, and onDestroy
                // then stops any running countdown.
                case 140:
                    Toast.makeText(activity, responseString, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 136://验证码发送成功，启动定时器
                    // Each code 136 cancels the earlier Timer and starts a new one. The button is
                    // made unclickable on the first tick, at 0 ms, to prevent a repeat send.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    time = 90;
                    // Ticks at 0 s through 89 s show 90 down to 1 and decrement time. The tick at
                    // 90 s finds 0, cancels the timer and restores the button's text and
                    // clickability.
                    checkTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer ticks run on the Timer's own thread, so the view changes and
                            // every read of time are moved onto the UI thread.
                            runOnUiThread(() -> {
                                if (time == 0) {
                                    checkTimer.cancel();

                                    binding.btnGetCode.setClickable(true);
                                    binding.btnGetCode.setText(getString(R.string.btn_get_phone_verification_code));
                                } else {
                                    //重获验证码不可点击
                                    binding.btnGetCode.setClickable(false);
                                    binding.btnGetCode.setText(getString(R.string.btn_resend) + "(" + time + "s)");
                                    time--;
                                }
                            });
                        }
                    }, 0, 1000);
                    break;
                case 137://验证码发送失败
                    Toast.makeText(activity, responseString, Toast.LENGTH_SHORT).show();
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
