/*
 * Gives the bind-mobile screen typed access to its back image, its get-code and confirm buttons,
 * and its mobile, password and code fields. Each view is found once by id under the root, after
 * BaseBinding has tagged the root. An id absent from the inflated layout leaves its field null.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import com.a25b.b998.R;

/** The binding of layout activity_bind_mobile, written by hand in place of the data-binding compiler's output. */
public class ActivityBindMobileBinding extends BaseBinding {
    public final ImageView imgBack;
    public final Button btnGetCode;
    public final Button btnConfirm;
    public final EditText etMobile;
    public final EditText edtPswd;
    public final EditText etCode;

    public ActivityBindMobileBinding(View root) {
        super(root);
        imgBack = root.findViewById(R.id.img_back);
        btnGetCode = root.findViewById(R.id.btn_get_code);
        btnConfirm = root.findViewById(R.id.btn_confirm);
        etMobile = root.findViewById(R.id.et_mobile);
        edtPswd = root.findViewById(R.id.edt_pswd);
        etCode = root.findViewById(R.id.et_code);
    }
}
