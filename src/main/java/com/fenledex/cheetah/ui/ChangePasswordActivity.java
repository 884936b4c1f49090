/*
 * Collects the old, new and confirmed passwords, checks locally that the new password and its
 * confirmation match, and then runs ChangePasswordActivityRequestRunnable on the application's
 * executor while a loading dialog is shown. The runnable gets this activity and the dialog, and
 * its results come back as Messages to handler on the main looper. Each what code there picks a
 * toast, and code 23 also closes the screen.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;

public class ChangePasswordActivity extends BaseActivity {
    public ImageView imgBack;
    public EditText etOldPassword;
    public EditText etNewPassword;
    public EditText etConfirmPassword;
    public Button btnConfirm;
    public String oldPassword;
    public String newPassword;
    public String confirmPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        imgBack = findViewById(R.id.img_back);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener(view -> finish());
        // The three fields are read again on every tap, so they hold the values of the latest
        // attempt. Only the new password and the confirmation are compared here, so two empty
        // fields pass this check.
        btnConfirm.setOnClickListener(view -> {
            oldPassword = etOldPassword.getText().toString();
            newPassword = etNewPassword.getText().toString();
            confirmPassword = etConfirmPassword.getText().toString();
            if (!newPassword.equals(confirmPassword)) {
                Toast.makeText(activity, getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog is handed to the runnable and is not dismissed anywhere in this class.
            Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            dialog.show();
            application.executorService.execute(new ChangePasswordActivityRequestRunnable(ChangePasswordActivity.this, dialog));
        });
    }

    /**
     * Bound to the main looper so that results posted from the executor thread can show toasts and
     * call finish() on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg)) return;
            Bundle data = msg.getData();
            // Defaults to an empty string when the bundle has no msg key, and cases 23 and 24 then
            // show an empty toast.
            String message = data.getString("msg", "");
            // Codes that are not listed are ignored.
            switch (msg.what) {
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                // password changed
                case 23:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // password change failed
                case 24:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;

                case 20:
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 22:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 21:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
