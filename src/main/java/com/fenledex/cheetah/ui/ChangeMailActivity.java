/*
 * When confirm is tapped, the screen copies the new email and password, shows a loading dialog and
 * queues ChangeMailActivityRequestRunnable on the application's executor with this activity and
 * the dialog. Results come back as Messages to handler on the main looper. Unless
 * superHandleMessage consumes a message, its what code picks a toast, and code 27 also closes the
 * screen.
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

/**
 * Changes the bound email (My info's email row once one is bound); the work is in
 * ChangeMailActivityRequestRunnable.
 */
public class ChangeMailActivity extends BaseActivity {
    public EditText etMail;
    public EditText etPassword;
    /**
     * These hold the field text as it was at the tap. They are set on the main thread before the
     * request is queued.
     */
    public String mail;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mail);
        etMail = findViewById(R.id.et_mail);
        etPassword = findViewById(R.id.et_password);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        btnConfirm.setOnClickListener(view -> {
            mail = etMail.getText().toString();
            password = etPassword.getText().toString();
            // Nothing in this class dismisses the dialog; it is handed to the runnable. Each tap
            // queues another request with another dialog.
            Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            dialog.show();
            application.executorService.execute(new ChangeMailActivityRequestRunnable(ChangeMailActivity.this, dialog));
        });
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg)) return;
            // The text falls back to an empty string when the message's data has no msg key.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                // 27 shows the reply's text and finishes the screen. 28 shows the text but stays
                // open, so the user can edit and try again.
                case 27:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 28:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                // 20, 25 and 26 ignore the sent text and show fixed strings. Any other code that
                // superHandleMessage does not take is dropped.
                case 20:
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 25:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 26:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
