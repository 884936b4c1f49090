/*
 * Gives the mobile find-password screen typed access to its back image, the tv_switch text, the
 * get-code and confirm buttons, and the mobile, code, password and confirm-password fields. Each
 * view is found once by id under the root when the binding is built. An id absent from the layout
 * leaves its field null.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.a25b.b998.R;

/** The binding of layout activity_mobile_find_password, written by hand in place of the data-binding compiler's output. */
public class ActivityMobileFindPasswordBinding extends BaseBinding {
    public final ImageView imgBack;
    public final TextView tvSwitch;
    public final Button btnGetCode;
    public final Button btnConfirm;
    public final EditText etMobile;
    public final EditText etCode;
    public final EditText etPassword;
    public final EditText etConfirmPassword;

    public ActivityMobileFindPasswordBinding(View root) {
        super(root);
        imgBack = root.findViewById(R.id.img_back);
        tvSwitch = root.findViewById(R.id.tv_switch);
        btnGetCode = root.findViewById(R.id.btn_get_code);
        btnConfirm = root.findViewById(R.id.btn_confirm);
        etMobile = root.findViewById(R.id.et_mobile);
        etCode = root.findViewById(R.id.et_code);
        etPassword = root.findViewById(R.id.et_password);
        etConfirmPassword = root.findViewById(R.id.et_confirm_password);
    }
}
