package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.ZLDataEntity;
import com.fenledex.cheetah.entity.ZLFreePlanEntity;
import com.fenledex.cheetah.entity.ZLResponseEntity;
import com.fenledex.cheetah.entity.ZLUserInfoDataEntity;
import com.fenledex.cheetah.util.Encryption;
import com.github.shadowsocks.Core;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import net.belmevel.sdk.BelmeVel;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Login screen for both account login and guest login. Worker threads report back only through the
 * main-looper handler below, using the integer codes handled there.
 */
public class LoginActivity extends BaseActivity {
    public EditText etAccount;
    public EditText etPassword;
    public CheckBox cbRemember;

    public String account;
    public String password;
    /**
     * Read from the "mode" extra in onCreate. It only changes what a successful login does next:
     * mode 1 opens MainActivity, any other value resets local state and just finishes.
     */
    public int mode = 1;//1：有账号模式，2：游客模式

    //启动本页面
    //mode：1--有账号模式，2--游客模式
    public static Intent getIntent(Context context, int mode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("mode", mode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // A missing extra falls back to account mode.
        mode = getIntent().getIntExtra("mode", 1);

        findViewById(R.id.layout_kefu).setOnClickListener((v) -> {
            // configEntity is dereferenced here without a null check. Later code in onCreate does
            // check it, so this listener assumes it was loaded before the screen opened.
            if (!TextUtils.isEmpty(application.configEntity.kefuHtml)) {
                BelmeVel.show(application.configEntity.kefuHtml, context);
            }
        });

        ImageView imgBack = findViewById(R.id.img_back);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        cbRemember = findViewById(R.id.cb_remember);
        Button btnLogin = findViewById(R.id.btn_login);
        Button btnRegister = findViewById(R.id.btn_register);
        TextView tvRetrievePassword = findViewById(R.id.tv_retrieve_password);

        imgBack.setOnClickListener((v) -> finish());

        btnRegister.setOnClickListener((v) -> {
            Intent intent = new Intent(context, RegisterActivity.class);
            startActivity(intent);
            // Finishing here means backing out of registration does not return to this screen.
            finish();
        });

        tvRetrievePassword.setOnClickListener((v) -> {
            Intent intent = new Intent(context, FindPasswordActivity.class);
            startActivity(intent);
        });

        cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        // Validates the input on the UI thread, then does the network call on the executor. Every
        // outcome is turned into a handler code: 1 means no network, 8 means unreachable or a
        // non-2xx reply or an exception, 9 means empty data, 11 means the server rejected the
        // login, and 10 means success.
        btnLogin.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(etAccount.getText())
                    || TextUtils.isEmpty(etPassword.getText())) {
                Toast.makeText(context, getString(R.string.error_account_password_cant_be_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is dismissed from the worker thread at the end of the task, on every
            // path, including the exception path.
            Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            loadingDialog.show();
            // Copied into fields before the task starts, so the worker never reads the EditTexts
            // off the UI thread.
            account = etAccount.getText().toString();
            password = etPassword.getText().toString();
            application.executorService.execute(() -> {
                if (ViewGroupUtilsApi14.isNetworkAvailable(context)) {
                    String url;
                    // registerType 1 selects email login. Every other value, including 2, uses the
                    // mobile endpoint.
                    if (application.configEntity.registerType.intValue() == 1) {
                        url = ViewGroupUtilsApi14.getApiDomain() + "email-login/v1";
                    } else {
                        url = ViewGroupUtilsApi14.getApiDomain() + "mobile-login/v1";
                    }
                    FormBody formBody = new FormBody.Builder()
                            .add("account", Encryption.encryptIv(account))
                            .add("password", Encryption.encryptIv(password))
                            .build();
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formBody)
                            .build();
                    try {
                        Response response = new OkHttpClient().newCall(request).execute();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            ZLResponseEntity myResponseEntity
                                    = gson.fromJson(response.body().string(), ZLResponseEntity.class);
                            // An empty data field counts as a format error (code 9), not as a
                            // login failure.
                            if (!TextUtils.isEmpty(myResponseEntity.data)) {
                                String dataString = Encryption.decryptIv(myResponseEntity.data);
                                ZLDataEntity myDataEntity = gson.fromJson(dataString, ZLDataEntity.class);
                                if (myDataEntity != null
                                        && myDataEntity.status == 1) {
                                    //login成功
                                    application.sharedPreferencesHelper.put("user_name_new", account);
                                    // cbRemember is read from the worker thread. Its state is the
                                    // one at reply time, not at the moment of the click.
                                    if (cbRemember.isChecked()) {
                                        // The password is stored only when "remember" is checked,
                                        // and then wrapped by encryptU. onCreate reverses this
                                        // with decryptU to prefill the field.
                                        application.sharedPreferencesHelper.put("password", ViewGroupUtilsApi14.encryptU(password));
                                        application.sharedPreferencesHelper.put("remember", true);
                                    } else {
                                        application.sharedPreferencesHelper.put("password", "");
                                        application.sharedPreferencesHelper.put("remember", false);
                                    }
                                    application.sharedPreferencesHelper.put("token", myDataEntity.token);
                                    application.sharedPreferencesHelper.put("username", myDataEntity.username);
                                    application.sharedPreferencesHelper.put("english_name", myDataEntity.englishName);
                                    application.sharedPreferencesHelper.put("mail", myDataEntity.mail);
                                    application.sharedPreferencesHelper.put("reg_mobile", myDataEntity.regMobile);
                                    // Traffic numbers arrive as strings and are parsed with
                                    // BigDecimal before narrowing to float. A non-numeric value
                                    // throws and lands in the catch, which reports code 8.
                                    application.sharedPreferencesHelper.put("statistical_traffic", new BigDecimal(myDataEntity.statisticalTraffic).floatValue());
                                    application.sharedPreferencesHelper.put("d", myDataEntity.d.intValue());
                                    application.sharedPreferencesHelper.put("d_data", ViewGroupUtilsApi14.getDData(myDataEntity.d));
                                    application.sharedPreferencesHelper.put("today_traffic", new BigDecimal(myDataEntity.todayTraffic).floatValue());
                                    // Divided by 1024 before storing. For example, a speedLimit of
                                    // "2048" is saved as 2.0.
                                    application.sharedPreferencesHelper.put("speed_limit", new BigDecimal(myDataEntity.speedLimit).floatValue() / 1024);
                                    application.sharedPreferencesHelper.put("vip_expire_date", myDataEntity.vipExpireDate);
                                    application.sharedPreferencesHelper.put("device_limit", myDataEntity.deviceLimit);
                                    application.sharedPreferencesHelper.put("commission", myDataEntity.commission);
                                    application.sharedPreferencesHelper.put("balance", myDataEntity.balance);
                                    application.sharedPreferencesHelper.put("status", myDataEntity.ky);
                                    application.sharedPreferencesHelper.put("show_test", true);
                                    // commit() writes synchronously on the worker thread. That
                                    // ensures the token and the profile are on disk before code 10
                                    // opens MainActivity.
                                    application.sharedPreferencesHelper.editor.commit();

                                    handler.obtainMessage(10).sendToTarget();
                                } else {
                                    //login失败
                                    Bundle bundle = new Bundle();
                                    // myDataEntity may be null in this branch, because the null
                                    // check shares the condition with status. A null entity throws
                                    // here, and the catch turns it into code 8.
                                    bundle.putString("msg", myDataEntity.msg);
                                    Message message = new Message();
                                    message.what = 11;
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            } else {
                                // Reached when the server answered but its data field was empty.
                                handler.obtainMessage(9).sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(8).sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.obtainMessage(8).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(1).sendToTarget();
                }
                loadingDialog.dismiss();
            });
        });

        // Guest login runs three sequential steps on one worker thread: fetch the free plan, log
        // in with its credentials, then refresh the user info. Each step runs only if the one
        // before succeeded. Any failure reports its code and skips the remaining steps.
        findViewById(R.id.tv_guest_login).setOnClickListener((v) -> {
            Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            loadingDialog.show();
            //1、获取free_plan；2、login；3、刷新用户信息；4、打开vpn界面；
            application.executorService.execute(() -> {
                String url;
                if (ViewGroupUtilsApi14.isNetworkAvailable(context)) {//1、获取free_plan
                    url = ViewGroupUtilsApi14.getApiDomain() + "free-plan/v1";
                    FormBody formBody = new FormBody.Builder()
                            .build();
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formBody)
                            .build();
                    try {
                        Response response = new OkHttpClient().newCall(request).execute();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            ZLResponseEntity myResponseEntity
                                    = gson.fromJson(response.body().string(), ZLResponseEntity.class);
                            // Unlike the account flow, this checks the response entity for null
                            // but does not check for empty data before decrypting. A bad payload
                            // ends in the catch with code 8.
                            if (myResponseEntity != null) {
                                // Project info is applied from the free-plan reply before its data
                                // is inspected, so it is stored even when the plan itself is
                                // refused.
                                suckApiProjectInfo(myResponseEntity.projectInfo);

                                String dataString = Encryption.decryptIv(myResponseEntity.data);
                                ZLFreePlanEntity myFreePlanEntity = gson.fromJson(dataString, ZLFreePlanEntity.class);
                                if (myFreePlanEntity != null) {
                                    if (myFreePlanEntity.status == 1 && myFreePlanEntity.freePlan != null) {
                                        // Completes the guest account name from the plan's prefix:
                                        // "@" is appended in email mode, otherwise "1".
                                        String emailOrMobile = "@";
                                        if (application.configEntity.registerType.intValue() != 1) {
                                            emailOrMobile = "1";
                                        }
                                        if (ViewGroupUtilsApi14.isNetworkAvailable(context)) {//2、login
                                            // The guest login always posts to the email endpoint,
                                            // whatever the registerType.
                                            url = ViewGroupUtilsApi14.getApiDomain() + "email-login/v1";
                                            FormBody formBody2 = new FormBody.Builder()
                                                    .add("account", Encryption.encryptIv(myFreePlanEntity.freePlan.accountPrefix + emailOrMobile))
                                                    .add("password", Encryption.encryptIv(myFreePlanEntity.freePlan.password))
                                                    .build();
                                            Request request2 = new Request.Builder()
                                                    .url(url)
                                                    .post(formBody2)
                                                    .build();
                                            try {
                                                Response response2 = new OkHttpClient().newCall(request2).execute();
                                                if (response2.isSuccessful()) {
                                                    Gson gson2 = new Gson();
                                                    ZLResponseEntity myResponseEntity2
                                                            = gson2.fromJson(response2.body().string(), ZLResponseEntity.class);
                                                    if (!TextUtils.isEmpty(myResponseEntity2.data)) {
                                                        String dataString2 = Encryption.decryptIv(myResponseEntity2.data);
                                                        ZLDataEntity myDataEntity2 = gson2.fromJson(dataString2, ZLDataEntity.class);
                                                        if (myDataEntity2 != null
                                                                && myDataEntity2.status == 1) {
                                                            //login成功
                                                            application.sharedPreferencesHelper.put("guest_token", myDataEntity2.token);
                                                            application.sharedPreferencesHelper.put("username", myDataEntity2.username);
                                                            application.sharedPreferencesHelper.put("english_name", myDataEntity2.englishName);
                                                            application.sharedPreferencesHelper.put("mail", myDataEntity2.mail);
                                                            application.sharedPreferencesHelper.put("reg_mobile", myDataEntity2.regMobile);
                                                            application.sharedPreferencesHelper.put("statistical_traffic", new BigDecimal(myDataEntity2.statisticalTraffic).floatValue());
                                                            application.sharedPreferencesHelper.put("d", myDataEntity2.d.intValue());
                                                            application.sharedPreferencesHelper.put("d_data", ViewGroupUtilsApi14.getDData(myDataEntity2.d));
                                                            application.sharedPreferencesHelper.put("today_traffic", new BigDecimal(myDataEntity2.todayTraffic).floatValue());
                                                            application.sharedPreferencesHelper.put("speed_limit", new BigDecimal(myDataEntity2.speedLimit).floatValue() / 1024);
                                                            application.sharedPreferencesHelper.put("vip_expire_date", myDataEntity2.vipExpireDate);
                                                            application.sharedPreferencesHelper.put("device_limit", myDataEntity2.deviceLimit);
                                                            application.sharedPreferencesHelper.put("show_test", true);
                                                            application.sharedPreferencesHelper.editor.commit();

                                                            if (ViewGroupUtilsApi14.isNetworkAvailable(context)) {//3、刷新用户信息
                                                                url = ViewGroupUtilsApi14.getApiDomain() + "user-info/v1";
                                                                FormBody formBody3 = new FormBody.Builder()
                                                                        .add("token", Encryption.encryptIv(application.sharedPreferencesHelper.getSharedPreference("guest_token", "").toString()))
                                                                        .build();
                                                                Request request3 = new Request.Builder()
                                                                        .url(url)
                                                                        .post(formBody3)
                                                                        .build();
                                                                try {
                                                                    Response response3 = new OkHttpClient().newCall(request3).execute();
                                                                    if (response3.isSuccessful()) {
                                                                        Gson gson3 = new Gson();
                                                                        ZLResponseEntity myResponseEntity3
                                                                                = gson3.fromJson(response3.body().string(), ZLResponseEntity.class);
                                                                        if (!TextUtils.isEmpty(myResponseEntity3.data)) {
                                                                            String dataString3 = Encryption.decryptIv(myResponseEntity3.data);
                                                                            ZLUserInfoDataEntity myUserInfoDataEntity = gson3.fromJson(dataString3, ZLUserInfoDataEntity.class);
                                                                            if (myUserInfoDataEntity != null
                                                                                    && myUserInfoDataEntity.status == 1) {
                                                                                //刷新用户信息，成功
                                                                                application.sharedPreferencesHelper.put("guest_token", myUserInfoDataEntity.token);
                                                                                // Uses only the first element of message. An empty
                                                                                // list throws, and the catch reports code 4.
                                                                                application.sharedPreferencesHelper.put("username", myUserInfoDataEntity.message.get(0).username);
                                                                                application.sharedPreferencesHelper.put("english_name", myUserInfoDataEntity.message.get(0).englishName);
                                                                                application.sharedPreferencesHelper.put("mail", myUserInfoDataEntity.message.get(0).mail);
                                                                                application.sharedPreferencesHelper.put("reg_mobile", myUserInfoDataEntity.message.get(0).regMobile);
                                                                                application.sharedPreferencesHelper.put("statistical_traffic", new BigDecimal(myUserInfoDataEntity.message.get(0).statisticalTraffic).floatValue());
                                                                                application.sharedPreferencesHelper.put("d", myUserInfoDataEntity.message.get(0).d.intValue());
                                                                                application.sharedPreferencesHelper.put("d_data", ViewGroupUtilsApi14.getDData(myUserInfoDataEntity.message.get(0).d));
                                                                                application.sharedPreferencesHelper.put("today_traffic", new BigDecimal(myUserInfoDataEntity.message.get(0).todayTraffic).floatValue());
                                                                                application.sharedPreferencesHelper.put("speed_limit", new BigDecimal(myUserInfoDataEntity.message.get(0).speedLimit).floatValue() / 1024);
                                                                                application.sharedPreferencesHelper.put("vip_expire_date", myUserInfoDataEntity.message.get(0).vipExpireDate);
                                                                                application.sharedPreferencesHelper.put("device_limit", myUserInfoDataEntity.message.get(0).deviceLimit);
                                                                                application.sharedPreferencesHelper.put("commission", myUserInfoDataEntity.message.get(0).commission);
                                                                                application.sharedPreferencesHelper.put("balance", myUserInfoDataEntity.message.get(0).balance);
                                                                                application.sharedPreferencesHelper.put("status", myUserInfoDataEntity.message.get(0).status);
                                                                                application.sharedPreferencesHelper.put("show_test", true);
                                                                                application.sharedPreferencesHelper.editor.commit();

                                                                                //3、刷新用户信息，成功
                                                                                handler.obtainMessage(6).sendToTarget();
                                                                            } else {
                                                                                //3、刷新用户信息，失败
                                                                                Bundle bundle = new Bundle();
                                                                                bundle.putString("msg", myUserInfoDataEntity.msg);
                                                                                Message message = new Message();
                                                                                message.what = 7;
                                                                                message.setData(bundle);
                                                                                handler.sendMessage(message);
                                                                            }
                                                                        } else {
                                                                            handler.obtainMessage(5).sendToTarget();
                                                                        }
                                                                    } else {
                                                                        handler.obtainMessage(4).sendToTarget();
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    handler.obtainMessage(4).sendToTarget();
                                                                }
                                                            } else {
                                                                handler.obtainMessage(1).sendToTarget();
                                                            }
                                                        } else {
                                                            //login失败
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("msg", myDataEntity2.msg);
                                                            Message message = new Message();
                                                            // Guest login rejections reuse code 7, the same as
                                                            // refresh failures, so they appear as the same
                                                            // server-message toast.
                                                            message.what = 7;
                                                            message.setData(bundle);
                                                            handler.sendMessage(message);
                                                        }
                                                    } else {
                                                        handler.obtainMessage(9).sendToTarget();
                                                    }
                                                } else {
                                                    handler.obtainMessage(8).sendToTarget();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                handler.obtainMessage(8).sendToTarget();
                                            }
                                        } else {
                                            handler.obtainMessage(1).sendToTarget();
                                        }
                                    } else {
                                        //1、获取free_plan，失败
                                        Bundle bundle = new Bundle();
                                        bundle.putString("msg", myFreePlanEntity.msg);
                                        Message message = new Message();
                                        message.what = 7;
                                        message.setData(bundle);
                                        handler.sendMessage(message);
                                    }
                                } else {
                                    handler.obtainMessage(5).sendToTarget();
                                }
                            } else {
                                handler.obtainMessage(9).sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(8).sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.obtainMessage(8).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(1).sendToTarget();
                }
                // Dismissed once on every path, because all branches fall through to this line
                // after posting their code.
                loadingDialog.dismiss();
            });
        });

        // Shows the announcement only when config is loaded and the text is non-empty.
        if (application.configEntity != null && !TextUtils.isEmpty(application.configEntity.gonggao)) {
            TextView tvTip = findViewById(R.id.tv_tip);
            tvTip.setText(application.configEntity.gonggao);
            tvTip.setVisibility(View.VISIBLE);
        }

        String userName = (String) application
                .sharedPreferencesHelper
                .getSharedPreference("user_name_new", null);
        // Null when nothing was remembered. It is handed to decryptU as is.
        String passwordZL = (String) application
                .sharedPreferencesHelper
                .getSharedPreference("password", null);
        etAccount.setText(userName);
        etPassword.setText(ViewGroupUtilsApi14.decryptU(passwordZL));
        boolean remember = (boolean) application
                .sharedPreferencesHelper.getSharedPreference("remember", false);
        cbRemember.setChecked(remember);

        // registerType 1 shows the email hint and 2 the mobile hint. Any other value leaves the
        // layout's default hint.
        if (application.configEntity != null) {
            if (application.configEntity.registerType.intValue() == 1) {
                etAccount.setHint(R.string.hint_input_mail);
            } else if (application.configEntity.registerType.intValue() == 2) {
                etAccount.setHint(R.string.hint_input_mobile);
            }
        }
    }

    /**
     * Bound to the main looper, so the worker threads can post to it and every UI change runs on
     * the UI thread. Codes 7 and 11 carry the server's text under the "msg" key, which defaults to
     * "" when absent.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String responseString = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3://所有服务器都不可用
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 4://项目方接口无法访问
                case 8://login、获取free_plan接口无法访问
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 5://项目方接口数据无法解析
                case 9://login、获取free_plan接口数据无法解析
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 6://login成功后，刷新用户信息，成功
                case 10://login成功
                    if (mode == 1) {
                        //如果有账号模式
                        application.checkSuperTrust();

                        // The Timer thread calls startActivity and finish after 500 ms, off the UI
                        // thread. The activity may already be gone by then.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 500);
                    } else {
                        //游客模式
                        if (!TextUtils.isEmpty(application.configEntity.kefuHtml)) {
                            BelmeVel.logout(context);
                        }
                        // In guest mode it clears the sign-in date, stops a running VPN service,
                        // and returns to the caller instead of opening MainActivity.
                        application.sharedPreferencesHelper.editor.remove("sign_in_date");
                        application.sharedPreferencesHelper.editor.commit();
                        if (application.alcedoService != null) {
                            Core.stopService();
                        }
                        Toast.makeText(context, getString(R.string.line_switch_account_desc) + "成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    break;
                case 7://login成功后，刷新用户信息，失败
                case 11://login失败
                    Toast.makeText(context, responseString, Toast.LENGTH_SHORT).show();
                    break;
                // Nothing in this file posts code 1102. The dialog only appears if other code
                // sends that code to this handler.
                case 1102:
                    DialogOkCancel.Builder checkRegisterDuplicateDialogBuilder
                            = new DialogOkCancel.Builder(LoginActivity.this.context);
                    checkRegisterDuplicateDialogBuilder.setTitle(R.string.sweet_tip);
                    checkRegisterDuplicateDialogBuilder.content = responseString;
                    checkRegisterDuplicateDialogBuilder.setPositiveButton(R.string.btn_retrieve_password, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, FindPasswordActivity.class);
                            intent.putExtra("account", etAccount.getText().toString());
                            startActivity(intent);

                            dialog.dismiss();
                        }
                    });
                    checkRegisterDuplicateDialogBuilder.setNegativeButton(R.string.i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    checkRegisterDuplicateDialogBuilder.create().show();
                    break;
                default:
                    break;
            }
        }
    };
}
