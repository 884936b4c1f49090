/*
 * Gives the main screen typed access to its drawer, the text views for line, account, dates, proxy
 * mode, tip, connect status and contact, the sign, power, menu and share images, and the many rows
 * of the screen and drawer. All views are looked up once by id under the root in the constructor.
 * Each lookup searches the whole tree from the root, so views inside the drawer are found as well.
 * An id missing from the inflated layout leaves its field null, and calling a method on that field
 * then throws a NullPointerException.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.a25b.b998.R;

/** The binding of layout activity_main, written by hand in place of the data-binding compiler's output. */
public class ActivityMainBinding extends BaseBinding {
    public final DrawerLayout drawerLayout;
    public final TextView tvCurrentLine;
    public final TextView tvAccount;
    public final TextView tvOverDate;
    public final TextView tvProxyModel;
    public final TextView tvOverTime;
    public final TextView tvTip;
    public final TextView tvConnectStatus;
    public final TextView tvContact;
    /**
     * btnOp is a TextView, not a Button, so only TextView members can be used on it without a
     * cast.
     */
    public final TextView btnOp;
    /**
     * imgSign, imgPower, imgMenu and imgShare are ImageViews, so image setters such as
     * setImageResource apply to them without a cast.
     */
    public final ImageView imgSign;
    public final ImageView imgPower;
    public final ImageView imgMenu;
    public final ImageView imgShare;
    public final Button btnRecharge;
    /**
     * The rows are LinearLayouts, so one click listener on a row covers the whole row area, text
     * and icon alike.
     */
    public final LinearLayout layoutConnect;
    public final LinearLayout layoutLineSelect;
    public final LinearLayout layoutProxyModel;
    public final LinearLayout layoutVip;
    public final LinearLayout layoutContact;
    public final LinearLayout layoutUserInfo;
    public final LinearLayout layoutRecharge;
    public final LinearLayout layoutShare;
    public final LinearLayout layoutShare2;
    public final LinearLayout layoutInvitationReward;
    public final LinearLayout layoutComputer;
    public final LinearLayout layoutInvitation;
    public final LinearLayout layoutFeedback;
    public final LinearLayout layoutLanguage;
    public final LinearLayout layoutMessage;
    public final LinearLayout layoutSwitchAccount;
    public final LinearLayout layoutMyInfo;
    public final LinearLayout layoutScan;
    /**
     * vUser1, vUser2 and viewHide are held as plain View, so only View members such as
     * setVisibility can be used on them without a cast.
     */
    public final View vUser1;
    public final View vUser2;
    public final View viewHide;

    /**
     * The order of the lookups does not matter, because each findViewById runs on its own from the
     * root. If an id occurs twice in the tree, the field gets the first match found.
     */
    public ActivityMainBinding(View root) {
        super(root);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        tvCurrentLine = root.findViewById(R.id.tv_current_line);
        tvAccount = root.findViewById(R.id.tv_account);
        tvOverDate = root.findViewById(R.id.tv_over_date);
        tvProxyModel = root.findViewById(R.id.tv_proxy_model);
        tvOverTime = root.findViewById(R.id.tv_over_time);
        tvTip = root.findViewById(R.id.tv_tip);
        tvConnectStatus = root.findViewById(R.id.tv_connect_status);
        tvContact = root.findViewById(R.id.tv_contact);
        btnOp = root.findViewById(R.id.btn_op);
        imgSign = root.findViewById(R.id.img_sign);
        imgPower = root.findViewById(R.id.img_power);
        imgMenu = root.findViewById(R.id.img_menu);
        imgShare = root.findViewById(R.id.img_share);
        btnRecharge = root.findViewById(R.id.btn_recharge);
        layoutConnect = root.findViewById(R.id.layout_connect);
        layoutLineSelect = root.findViewById(R.id.layout_line_select);
        layoutProxyModel = root.findViewById(R.id.layout_proxy_model);
        layoutVip = root.findViewById(R.id.layout_vip);
        layoutContact = root.findViewById(R.id.layout_contact);
        layoutUserInfo = root.findViewById(R.id.layout_user_info);
        layoutRecharge = root.findViewById(R.id.layout_recharge);
        layoutShare = root.findViewById(R.id.layout_share);
        layoutShare2 = root.findViewById(R.id.layout_share2);
        layoutInvitationReward = root.findViewById(R.id.layout_invitation_reward);
        layoutComputer = root.findViewById(R.id.layout_computer);
        layoutInvitation = root.findViewById(R.id.layout_invitation);
        layoutFeedback = root.findViewById(R.id.layout_feedback);
        layoutLanguage = root.findViewById(R.id.layout_language);
        layoutMessage = root.findViewById(R.id.layout_message);
        layoutSwitchAccount = root.findViewById(R.id.layout_switch_account);
        layoutMyInfo = root.findViewById(R.id.layout_my_info);
        layoutScan = root.findViewById(R.id.layout_scan);
        vUser1 = root.findViewById(R.id.v_user1);
        vUser2 = root.findViewById(R.id.v_user2);
        viewHide = root.findViewById(R.id.view_hide);
    }
}
