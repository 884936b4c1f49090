/*
 * Gives the my-info screen typed access to its back and VIP images, the arrows of the email and
 * mobile rows, and the switch-account button. It also holds the change-password, email and mobile
 * rows and six text views for name, group, connect count, end time, email and mobile. Each view is
 * found once by id under the root in the constructor and kept in a final field. An id absent from
 * the layout leaves its field null.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.a25b.b998.R;

/** The binding of layout activity_my_info, written by hand in place of the data-binding compiler's output. */
public class ActivityMyInfoBinding extends BaseBinding {
    public final ImageView imgBack;
    public final ImageView imgVipUser;
    public final ImageView imgMailArrow;
    public final ImageView imgMobileArrow;
    public final Button btnSwitchAccount;
    /**
     * These three rows are LinearLayouts, so one click listener can cover a whole row.
     */
    public final LinearLayout layoutChangePassword;
    public final LinearLayout layoutMail;
    public final LinearLayout layoutMobile;
    public final TextView tvUserName;
    public final TextView tvGroupName;
    public final TextView tvConnectCount;
    public final TextView tvEndTime;
    public final TextView tvMail;
    public final TextView tvMobile;

    public ActivityMyInfoBinding(View root) {
        super(root);
        imgBack = root.findViewById(R.id.img_back);
        imgVipUser = root.findViewById(R.id.img_vip_user);
        imgMailArrow = root.findViewById(R.id.img_mail_arrow);
        imgMobileArrow = root.findViewById(R.id.img_mobile_arrow);
        btnSwitchAccount = root.findViewById(R.id.btn_switch_account);
        layoutChangePassword = root.findViewById(R.id.layout_change_password);
        layoutMail = root.findViewById(R.id.layout_mail);
        layoutMobile = root.findViewById(R.id.layout_mobile);
        tvUserName = root.findViewById(R.id.tv_user_name);
        tvGroupName = root.findViewById(R.id.tv_group_name);
        tvConnectCount = root.findViewById(R.id.tv_connect_count);
        tvEndTime = root.findViewById(R.id.tv_end_time);
        tvMail = root.findViewById(R.id.tv_mail);
        tvMobile = root.findViewById(R.id.tv_mobile);
    }
}
