/*
 * Gives the share screen typed access to its back and QR code images and to text views for the
 * share list, over-time, bili tip, balance, withdrawn amount, today's income and today's
 * registrations. It also holds the rows around the last three of these and the withdraw, save and
 * copy buttons. Each view is found once by id under the root in the constructor and kept in a
 * final field. An id absent from the layout leaves its field null.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.a25b.b998.R;

/** The binding of layout activity_share2, written by hand in place of the data-binding compiler's output. */
public class ActivityShare2Binding extends BaseBinding {
    public final ImageView imgBack;
    /**
     * imgQrcode is an ImageView, so a bitmap can be set on it directly with setImageBitmap.
     */
    public final ImageView imgQrcode;
    public final TextView tvShareList;
    public final TextView tvOverTime;
    public final TextView tvBiliTip;
    public final TextView shareBalance;
    public final TextView tvShareWithdrawn;
    public final TextView tvShareIncomeToday;
    public final TextView tvShareRegisteredToday;
    public final LinearLayout layoutShareIncomeToday;
    public final LinearLayout layoutShareRegisteredToday;
    public final LinearLayout layoutShareWithdrawn;
    public final Button btnUserWithdraw;
    public final Button btnSave;
    public final Button btnCopy;

    public ActivityShare2Binding(View root) {
        super(root);
        imgBack = root.findViewById(R.id.img_back);
        imgQrcode = root.findViewById(R.id.img_qrcode);
        tvShareList = root.findViewById(R.id.tv_share_list);
        tvOverTime = root.findViewById(R.id.tv_over_time);
        tvBiliTip = root.findViewById(R.id.tv_bili_tip);
        shareBalance = root.findViewById(R.id.share_balance);
        tvShareWithdrawn = root.findViewById(R.id.tv_share_withdrawn);
        tvShareIncomeToday = root.findViewById(R.id.tv_share_income_today);
        tvShareRegisteredToday = root.findViewById(R.id.tv_share_registered_today);
        layoutShareIncomeToday = root.findViewById(R.id.layout_share_income_today);
        layoutShareRegisteredToday = root.findViewById(R.id.layout_share_registered_today);
        layoutShareWithdrawn = root.findViewById(R.id.layout_share_withdrawn);
        btnUserWithdraw = root.findViewById(R.id.btn_user_withdraw);
        btnSave = root.findViewById(R.id.btn_save);
        btnCopy = root.findViewById(R.id.btn_copy);
    }
}
