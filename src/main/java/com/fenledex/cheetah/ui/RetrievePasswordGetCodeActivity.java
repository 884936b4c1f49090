/*
 * Screen where the user types an account and asks for a password-reset code to be sent. Pressing
 * send stores the text in the public account field and shows a loading dialog. It then runs
 * RetrievePasswordCodeRequest on the application's executor, handing it this activity and that
 * dialog. Results come back as messages to the main-thread handler. Each error code shows a toast,
 * and a successful send opens RetrievePasswordActivity.
 */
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
                // The text is read fresh on each click and kept in a public field, not passed to
                // the request as an argument.
                account = etAccount.getText().toString();
                Dialog waitDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                waitDialog.show();
                // The loading dialog is not dismissed here; the request receives it together with
                // this activity.
                application.executorService.execute(new RetrievePasswordCodeRequest(RetrievePasswordGetCodeActivity.this, waitDialog));
            }
        });
    }

    /**
     * These are the what values the handler switches on. Any other value falls through the switch
     * with no effect.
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
            // When superHandleMessage returns true the message counts as handled and the switch
            // below is skipped.
            if (superHandleMessage(msg))
                return;

            Bundle bundle = msg.getData();
            // Only the send-failed case shows this text. A message without a msg entry gives an
            // empty string, so that toast would be blank.
            String message = bundle.getString("msg", "");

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
                // After a successful send the next screen opens on top of this one. finish is not
                // called, so this screen stays in the back stack.
                case HANDLER_SEND_CODE_STEP2_OK:
                    Intent intent = new Intent(activity, RetrievePasswordActivity.class);
                    startActivity(intent);
                    break;
                case HANDLER_MSG_SEND_CODE_FAILED:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
