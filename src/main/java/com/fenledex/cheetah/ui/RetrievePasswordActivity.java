/*
 * Password-reset screen. The user types a new password and a code, and
 * RetrievePasswordConfirmListener copies them into newPassword and code and runs
 * RetrievePasswordSubmitTask on the application's executor. Messages posted to handler report the
 * outcome on the main thread. Code 46 shows the server text and closes the screen, 47 shows the
 * text and stays, and 44 and 45 show fixed errors.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.a25b.b998.R;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity {

    /**
     * Public so RetrievePasswordConfirmListener can read the inputs and store their text in the
     * fields below.
     */
    public EditText etNewPassword;
    public EditText etCode;

    public Button btnConfirm;

    public ImageView imgBack;

    /**
     * Text captured at each confirm click; an empty field gives an empty string, not null.
     */
    public String newPassword;
    public String code;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);

        imgBack = findViewById(R.id.img_back);

        etNewPassword = findViewById(R.id.et_new_password);
        etCode = findViewById(R.id.et_code);

        btnConfirm = findViewById(R.id.btn_confirm);

        // Back goes through a separate listener class that only finishes the activity.
        imgBack.setOnClickListener(new RetrievePasswordBackListener(this));

        btnConfirm.setOnClickListener(new RetrievePasswordConfirmListener(this));
    }

    /**
     * Bound to the main looper; RetrievePasswordSubmitTask results arrive here on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            // BaseActivity's superHandleMessage sees each message first; a true result means
            // nothing below runs.
            if (superHandleMessage(msg)) {
                return;
            }
            // A missing "msg" key gives an empty string for the toast cases.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;

                case 44:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 45:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                // 46 is the only code that leaves the screen, after showing the server text.
                case 46:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 47:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

}
