/*
 * Signs a user in, either with an account and password typed into the form or as a guest through a
 * device auto-register, and then reacts to the result. onCreate wires the buttons to listener and
 * runnable classes that are each handed this activity. It also fills the form from shared
 * preferences and picks the account hint from application.configEntity. Network work runs on
 * application.executorService and reports back by sending numbered messages to handler, which
 * turns each code into a toast, a dialog or navigation. The mode extra, read once in onCreate,
 * decides what a successful login does.
 */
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

public class LoginActivity extends BaseActivity {
    public EditText etAccount;
    public EditText etPassword;
    public CheckBox cbRemember;

    /**
     * Public and never assigned in this class, so any value they hold is set by code outside it.
     */
    public String account;
    public String password;
    /**
     * Only the value 1 sends a successful login on to MainActivity; any other value makes success
     * close this screen instead.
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

        // Falls back to 1 when the activity was started without the extra.
        mode = getIntent().getIntExtra("mode", 1);

        findViewById(R.id.layout_kefu).setOnClickListener(new LoginActivityServiceClickListener(this));

        ImageView imgBack = findViewById(R.id.img_back);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        cbRemember = findViewById(R.id.cb_remember);
        Button btnLogin = findViewById(R.id.btn_login);
        Button btnRegister = findViewById(R.id.btn_register);
        TextView tvRetrievePassword = findViewById(R.id.tv_retrieve_password);

        imgBack.setOnClickListener(new LoginActivityFinishClickListener(this));

        btnRegister.setOnClickListener(new LoginActivityRegisterClickListener(this));

        tvRetrievePassword.setOnClickListener(new LoginActivityFindPasswordClickListener(this));

        cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            }
        });

        // A blank account or password stops here with a toast, so LoginActivityLoginClickListener
        // is called from this button only when both fields hold text.
        btnLogin.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(etAccount.getText())
                    || TextUtils.isEmpty(etPassword.getText())) {
                Toast.makeText(context, getString(R.string.error_account_password_cant_be_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            new LoginActivityLoginClickListener(this).onClick(v);
        });

        // Guest login: device auto-register on the executor; the reply comes back as code 6 or 7.
        findViewById(R.id.tv_guest_login).setOnClickListener((v) -> {
            Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            loadingDialog.show();
            application.executorService.execute(new LoginActivityAutoRegisterRunnable(this, loadingDialog));
        });

        // The notice from the config is shown only when the config has loaded and its gonggao text
        // is non-empty; otherwise tv_tip keeps the visibility set in the layout.
        if (application.configEntity != null && !TextUtils.isEmpty(application.configEntity.gonggao)) {
            TextView tvTip = findViewById(R.id.tv_tip);
            tvTip.setText(application.configEntity.gonggao);
            tvTip.setVisibility(View.VISIBLE);
        }

        // Fill the form from what an earlier session saved; a missing user name comes back as
        // null, which setText shows as an empty field. The saved password goes through
        // ViewGroupUtilsApi14.decryptU before it is shown.
        String userName = (String) application
                .sharedPreferencesHelper
                .getSharedPreference("user_name_new", null);
        String savedPassword = (String) application
                .sharedPreferencesHelper
                .getSharedPreference("password", null);
        etAccount.setText(userName);
        etPassword.setText(ViewGroupUtilsApi14.decryptU(savedPassword));
        // Remember defaults to false when the key was never saved.
        boolean remember = (boolean) application
                .sharedPreferencesHelper.getSharedPreference("remember", false);
        cbRemember.setChecked(remember);

        // registerType 1 asks for a mail address and 2 for a mobile number; any other value keeps
        // the hint from the layout.
        if (application.configEntity != null) {
            if (application.configEntity.registerType.intValue() == 1) {
                etAccount.setHint(R.string.hint_input_mail);
            } else if (application.configEntity.registerType.intValue() == 2) {
                etAccount.setHint(R.string.hint_input_mobile);
            }
        }
    }

    /**
     * Created with the instance, before onCreate runs, and bound to the main looper so background
     * runnables can post to it and every case may touch views. Unlike the other screens it does
     * not offer messages to superHandleMessage first, so this switch decides every code, and
     * unlisted codes are ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only codes 7, 88, 11 and 1102 show this server text; the other cases use fixed
            // strings.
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
                    // With mode 1, line fetching starts at once, and 500 ms later the Timer's own
                    // thread opens MainActivity and finishes this screen.
                    if (mode == 1) {
                        //如果有账号模式
                        application.startFetchLines();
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
                        // Any other mode treats success as an account switch. The saved
                        // sign_in_date is removed and committed, Core.stopService runs when
                        // alcedoService is set, and the screen closes with a success toast.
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
                case 88://锁机
                case 11://login失败
                    Toast.makeText(context, responseString, Toast.LENGTH_SHORT).show();
                    break;
                // userLogin posts 1102 when the server answers Code -1.
                case 1102:
                    // The positive button opens FindPasswordActivity with the account text as it
                    // stands when pressed. The negative button only dismisses the dialog.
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
