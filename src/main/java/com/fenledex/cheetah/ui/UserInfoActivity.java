/*
 * Account screen: it shows the logged-in user's group, account name and VIP badge, shows or hides
 * menu rows, and sends each row tap to another screen, a share chooser or a switch-account dialog.
 * onCreate finds every view, wires the click handlers, registers MsgRefreshBroadcastReceiver, sets
 * the unread-message dot and calls setData. setData reads application.userEntity and
 * application.configEntity, and it runs again on every onStart so the screen follows login changes
 * made elsewhere. shareInfo is state shared between setData, which builds it, and the invitation
 * row's click, which reads it. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.fenledex.cheetah.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;

public class UserInfoActivity extends BaseActivity {

    public ImageView imgBack;
    public ImageView imgRedHot;
    public ImageView imgMessage;
    public ImageView imgVipUser;
    public TextView tvAppName;
    public TextView tvUserGroup;
    public TextView tvAccount;
    public LinearLayout layoutUserInfo;
    public LinearLayout layoutMyInfo;
    public LinearLayout layoutChangeGroup;
    public LinearLayout layoutChangePassword;
    public LinearLayout layoutPerfectInfo;
    public LinearLayout layoutInvitation;
    public LinearLayout layoutInvitationReward;
    public LinearLayout layoutFeedback;
    public LinearLayout layoutAgreement;
    public LinearLayout layoutLanguage;
    public LinearLayout layoutMyOrder;
    public LinearLayout layoutRecharge;
    public LinearLayout layoutSwitchAccount;

    public MsgRefreshBroadcastReceiver msgRefreshBroadcastReceiver;
    public String shareInfo;

    /**
     * Bound to the main looper, so a message posted from any thread is handled on the UI thread,
     * where toasts may be shown.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The base class's superHandleMessage gets the message first; when it returns true,
            // this screen does nothing more with it.
            if (superHandleMessage(msg)) return;
            Bundle bundle = msg.getData();
            // getData never returns null, and a missing "msg" key yields "", so case 55 then shows
            // an empty toast rather than failing.
            String errMsg = bundle.getString("msg", "");
            // Each code maps to one toast, and codes not listed here are ignored.
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 52:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 53:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 55:
                    Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                    break;
                case 54:
                    Toast.makeText(activity, getString(R.string.offline_success), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        imgBack = findViewById(R.id.img_back);
        imgRedHot = findViewById(R.id.img_red_hot);
        imgMessage = findViewById(R.id.img_message);
        imgVipUser = findViewById(R.id.img_vip_user);
        tvUserGroup = findViewById(R.id.tv_user_group);
        tvAccount = findViewById(R.id.tv_account);
        layoutUserInfo = findViewById(R.id.layout_user_info);
        layoutMyInfo = findViewById(R.id.layout_my_info);
        layoutChangeGroup = findViewById(R.id.layout_change_group);
        layoutChangePassword = findViewById(R.id.layout_change_password);
        layoutPerfectInfo = findViewById(R.id.layout_perfect_info);
        layoutInvitation = findViewById(R.id.layout_invitation);
        layoutInvitationReward = findViewById(R.id.layout_invitation_reward);
        layoutFeedback = findViewById(R.id.layout_feedback);
        layoutAgreement = findViewById(R.id.layout_agreement);
        layoutMyOrder = findViewById(R.id.layout_my_order);
        layoutRecharge = findViewById(R.id.layout_recharge);
        layoutLanguage = findViewById(R.id.layout_language);
        layoutSwitchAccount = findViewById(R.id.layout_switch_account);

        tvAppName = findViewById(R.id.tv_app_name);
        // Joins the app name and the version with one space, so a name "A" and a version "1.0"
        // show as "A 1.0".
        tvAppName.setText(String.format("%s %s", getString(R.string.app_name), ViewGroupUtilsApi14.getVersionName(activity)));

        imgBack.setOnClickListener(v -> finish());

        imgMessage.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MessageListActivity.class);
            startActivity(intent);
        });

        layoutUserInfo.setOnClickListener(v -> {
            // The header only leads to login when no user is logged in; for a logged-in user,
            // tapping it does nothing.
            if (application.userEntity == null) {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }
        });

        layoutMyInfo.setOnClickListener(new UserInfoMyInfoClickListener(this));

        layoutChangeGroup.setOnClickListener(v -> {
            Intent intent = new Intent(activity, TabBuyActivity.class);
            startActivity(intent);
        });

        layoutChangePassword.setOnClickListener(new UserInfoChangePasswordClickListener(this));

        layoutPerfectInfo.setOnClickListener(new UserInfoPerfectInfoClickListener(this));

        layoutInvitation.setOnClickListener(v -> {
            // shareInfo stays null until setData finds both config and user, so the row does
            // nothing before that, and it also does nothing when the text is empty.
            if (!TextUtils.isEmpty(shareInfo)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareInfo);
                startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
            }
        });

        layoutInvitationReward.setOnClickListener(new UserInfoInvitationRewardClickListener(this));

        layoutFeedback.setOnClickListener(v -> {
            // Feedback needs a logged-in user, so without one the tap goes to login instead.
            if (application.userEntity == null) {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        layoutAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(activity, AgreementActivity.class);
            startActivity(intent);
        });

        layoutLanguage.setOnClickListener(new UserInfoLanguageClickListener(this));

        layoutMyOrder.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MyOrderActivity.class);
            startActivity(intent);
        });

        layoutRecharge.setOnClickListener(v -> {
            Intent intent = new Intent(activity, TabBuyActivity.class);
            startActivity(intent);
        });

        layoutSwitchAccount.setOnClickListener(v -> {
            // Builds a confirm dialog on every tap: confirm runs LoginRedirectClickListener, and
            // cancel only closes the dialog.
            View dialogView = View.inflate(activity, R.layout.dialog_login_redirect, null);
            TextView tvTips = dialogView.findViewById(R.id.dialog_tips);
            tvTips.setText(getString(R.string.login_again));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialogView);
            builder.setPositiveButton(getString(R.string.confirm), new LoginRedirectClickListener(this));
            builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener(this));
            builder.create().show();
        });

        msgRefreshBroadcastReceiver = new MsgRefreshBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.flybird.alcedo.action.message.refresh");
        // Only broadcasts with exactly this action string reach the receiver, and it updates the
        // red dot on each one.
        registerReceiver(msgRefreshBroadcastReceiver, intentFilter);

        // Sets the dot's first state here, because the receiver only reacts to broadcasts that
        // arrive later.
        if (application.isAllReadMessage()) {
            imgRedHot.setVisibility(View.GONE);
        } else {
            imgRedHot.setVisibility(View.VISIBLE);
        }

        // Runs after every findViewById above, since setData writes to those views; onStart calls
        // it again right after, so on first launch it runs twice.
        setData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws, so the two calls must stay in matching lifecycle methods.
        unregisterReceiver(msgRefreshBroadcastReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, for example after returning from the
        // login screen, so the fields follow the current user.
        setData();
    }

    /**
     * With a user, it fills the labels and picks rows from their fields; without one, it clears
     * the labels and shows only the perfect-info row among the account rows.
     */
    public final void setData() {
        if (application.userEntity != null) {
            tvUserGroup.setText(application.userEntity.groupName);
            // The email is preferred as the account label: a user with an empty email is shown by
            // userName.
            if (!TextUtils.isEmpty(application.userEntity.email)) {
                tvAccount.setText(application.userEntity.email);
            } else {
                tvAccount.setText(application.userEntity.userName);
            }
            // A groupID of 3 or more shows the VIP badge, while 2 or less hides both the badge and
            // the change-group row. No branch makes that row visible again, so once hidden it
            // stays hidden while this activity lives.
            if (application.userEntity.groupID > 2) {
                imgVipUser.setVisibility(View.VISIBLE);
            } else {
                imgVipUser.setVisibility(View.GONE);
                layoutChangeGroup.setVisibility(View.GONE);
            }
            // Change-password and perfect-info are shown one at a time, chosen by whether the user
            // has an email.
            if (TextUtils.isEmpty(application.userEntity.email)) {
                layoutChangePassword.setVisibility(View.GONE);
                layoutPerfectInfo.setVisibility(View.VISIBLE);
            } else {
                layoutChangePassword.setVisibility(View.VISIBLE);
                layoutPerfectInfo.setVisibility(View.GONE);
            }
            // A positive userSxid hides the invitation-reward row, and zero or less leaves it as
            // it was.
            if (application.userEntity.userSxid > 0) {
                layoutInvitationReward.setVisibility(View.GONE);
            }
        } else {
            layoutChangeGroup.setVisibility(View.GONE);
            layoutChangePassword.setVisibility(View.GONE);
            layoutPerfectInfo.setVisibility(View.VISIBLE);
            tvUserGroup.setText("");
            imgVipUser.setVisibility(View.GONE);
            tvAccount.setText("");
        }

        // 分享信息
        if (application.configEntity != null && application.userEntity != null) {
            shareInfo = application.configEntity.shareContent;
            if (!TextUtils.isEmpty(application.userEntity.invitationCode)) {
                // With content "S" and code "C", the text becomes S, the input_my_invitation_code
                // string, C and the to_reward string, in that order.
                shareInfo = shareInfo + getString(R.string.input_my_invitation_code) + application.userEntity.invitationCode + getString(R.string.to_reward);
            }
            // The code is appended to the URL even when the sentence above was skipped for being
            // empty; a null code appends nothing.
            shareInfo = shareInfo + application.configEntity.promoteUrl + (application.userEntity.invitationCode == null ? "" : application.userEntity.invitationCode);
        } else {
            // Reset to null so that, after logout, the invitation row stops sharing the previous
            // user's text.
            shareInfo = null;
        }

    }

    /**
     * An inner class, so it reads the outer activity's application and imgRedHot. A receiver
     * registered this way gets onReceive on the main thread, where changing views is allowed.
     */
    public class MsgRefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (application.isAllReadMessage()) {
                    imgRedHot.setVisibility(View.GONE);
                } else {
                    imgRedHot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
