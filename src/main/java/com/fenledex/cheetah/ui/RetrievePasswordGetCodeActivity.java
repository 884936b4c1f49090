package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.http.HttpTools;
import com.fenledex.cheetah.http.IHttpTask;
import com.fenledex.cheetah.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that asks the server to send a password-reset verification code for the typed account,
 * then opens RetrievePasswordActivity on success.
 */
public class RetrievePasswordGetCodeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password_get_code);
        imgBack = findViewById(R.id.img_back);
        etAccount = findViewById(R.id.et_account);
        btnSend = findViewById(R.id.btn_send_code);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrievePasswordGetCodeActivity.this.finish();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on the UI thread before the worker starts; the worker and the success
                // message both use this field, so a later edit of the box does not change the
                // request.
                account = etAccount.getText().toString();
                Dialog waitDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                waitDialog.show();
                application.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The profile must be non-empty before any request; if not, sync is
                        // retried up to 5 times, and a failed sync aborts the worker at once
                        // without any message.
                        String profile = application.configEntity.profile;
                        int flag = 0;
                        do {
                            if (profile != null) {
                                if (!"".equals(profile)) {
                                    break;
                                }
                            }
                            // A false result ends the worker silently, so no toast is shown from
                            // here.
                            if (!application.onlySync(waitDialog))
                                return;
                            profile = application.configEntity.profile;
                            flag++;
                        }while(flag<5);
                        // Reached after 5 sync attempts that still left the profile null or empty.
                        if (profile == null || "".equals(profile)) {
                            handler.sendEmptyMessage(HANDLER_NO_AVAILABLE_SERVER_DOMAIN);
                            return;
                        }
                        HttpTools httpTools = ((MainApplication) activity.getApplication()).getHttpTools();
                        // GET request with a nonce-bearing username parameter, sent with the
                        // resolved profile.
                        JSONObject jsonObject = new IHttpTask.Builder(activity, httpTools.retrievePasswordSendVerifyCode())
                                .addParamsWithNonce("username", account)
                                .setProfile(profile)
                                .setHttpRequestMethod(IHttpTask.HttpRequestMethod.Get)
                                .build()
                                .execute();
                        // Checked before parsing so a null or failed response becomes a network
                        // toast and never reaches getInt.
                        if (httpTools.networkIsNotAvailable(activity.getContentResolver(), jsonObject)) {
                            handler.sendEmptyMessage(HANDLER_MSG_NETWORK_NOT_AVAILABLE);
                            return;
                        }
                        // A false result ends the worker without any message to the handler.
                        if (!Tools.cachedThreadPoolWhenSync(activity)) return;
                        Message message;
                        try {
                            // A missing or non-integer "code" throws JSONException and is shown as
                            // a data format error.
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.optString("msg", "");

                            switch (code) {
                                // Codes other than -1, 0 and 1 fall to the default branch and show
                                // nothing.
                                case -1:
                                    handler.sendEmptyMessage(HANDLER_MSG_ERROR_DATA_FORMAT);
                                    break;
                                case 0:
                                    message = handler.obtainMessage();
                                    message.what = HANDLER_SEND_CODE_STEP2_OK;
                                    Bundle bundle1 = new Bundle();
                                    // The account is put in the message bundle, but the handler
                                    // starts the next screen without passing it on.
                                    bundle1.putString("account", account);
                                    message.setData(bundle1);
                                    handler.sendMessage(message);
                                    break;
                                case 1:
                                    message = handler.obtainMessage();
                                    message.what = HANDLER_MSG_SEND_CODE_FAILED;
                                    Bundle bundle = new Bundle();
                                    // Server text is forwarded as-is; the handler shows it and
                                    // defaults to an empty string when absent.
                                    bundle.putString("msg", msg);
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                    break;
                                default:
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(HANDLER_MSG_ERROR_DATA_FORMAT);
                        }
                    }
                });
            }
        });
    }

    /**
     * These what values must stay distinct within this handler; 1 and 3 match the other screens'
     * values for the same cases.
     */
    private static final int HANDLER_MSG_NETWORK_NOT_AVAILABLE = 1;
    private static final int HANDLER_NO_AVAILABLE_SERVER_DOMAIN = 3;
    private static final int HANDLER_SEND_CODE_STEP2_OK = 42; // 发送验证码第2步成功
    private static final int HANDLER_MSG_SEND_CODE_FAILED = 43; // 发送验证码失败，显示服务器返回的信息
    private static final int HANDLER_MSG_ERROR_ACCESS = 40; // 网络错误
    private static final int HANDLER_MSG_ERROR_DATA_FORMAT = 41; // 数据请求和数据解析出错

    public String account;

    public ImageView imgBack;
    public EditText etAccount;
    public Button btnSend;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages consumed by the base class stop here and never reach the switch.
            if (superHandleMessage(msg))
                return;

            String tmp;
            Bundle bundle = msg.getData();
            // Read for every message, but only the send-failed case uses it.
            tmp = bundle.getString("msg", "");

            switch (msg.what) {
                case HANDLER_MSG_NETWORK_NOT_AVAILABLE:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_NO_AVAILABLE_SERVER_DOMAIN:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_MSG_ERROR_ACCESS:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_MSG_ERROR_DATA_FORMAT:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_SEND_CODE_STEP2_OK:
                    Intent i = new Intent(activity, RetrievePasswordActivity.class);
                    startActivity(i);
                    break;
                case HANDLER_MSG_SEND_CODE_FAILED:
                    Toast.makeText(activity, tmp, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
