/*
 * Shows the signed-in account's details and sends the user on to the password, email and mobile
 * screens. onCreate wires the click handlers once, while onResume refills every field from
 * application.userEntity each time the screen comes back, so edits made on child screens appear
 * without recreating the activity. Both methods read the shared application.userEntity and
 * configEntity at the moment they run. When the account has neither email nor mobile, onCreate
 * shows a non-cancelable dialog whose two buttons either open the bind screen (BindClickListener)
 * or just close it (NextClickListener).
 */
package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.databinding.ActivityMyInfoBinding;
import com.fenledex.cheetah.dialog.DialogOkCancel;

public class MyInfoActivity extends BaseActivity {
    public ActivityMyInfoBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before any listener below is wired, since each one reaches its view
        // through it; activity comes from BaseActivity.
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_my_info);
        binding.imgBack.setOnClickListener(view -> finish());
        binding.layoutChangePassword.setOnClickListener(view -> startActivity(new Intent(activity, ChangePasswordActivity.class)));
        // Chooses bind or unbind by whether an email is stored at click time, so the choice
        // follows changes made after onCreate. Without a user entity the rows do nothing.
        binding.layoutMail.setOnClickListener(view -> {
            if (null == application.userEntity) {
                return;
            }
            if (TextUtils.isEmpty(application.userEntity.email)) {
                startActivity(new Intent(activity, BindMailActivity.class));
            } else {
                startActivity(new Intent(activity, ChangeMailActivity.class));
            }
        });
        // Like the mail row, this reads userEntity at click time and does nothing when there is
        // none.
        binding.layoutMobile.setOnClickListener(view -> {
            if (null == application.userEntity) {
                return;
            }
            if (TextUtils.isEmpty(application.userEntity.mobile)) {
                startActivity(new Intent(activity, BindMobileActivity.class));
            } else {
                startActivity(new Intent(activity, BindMobileActivity.class));
            }
        });
        // Switching account opens the login screen in mode 2; on return the fields show the new account.
        binding.btnSwitchAccount.setOnClickListener(new MyInfoLoginListener(this));

        //未绑定弹窗提示
        if (null != application.userEntity && TextUtils.isEmpty(application.userEntity.email) && TextUtils.isEmpty(application.userEntity.mobile)) {
            // This check runs once for each new activity instance, so the prompt reappears only
            // when the activity is created anew, not on every resume.
            DialogOkCancel dialogOkCancel = new DialogOkCancel(activity, R.style.ok_cancel_dialog);
            View bindDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_ok_cancel, null);
            dialogOkCancel.addContentView(bindDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvContent = bindDialogView.findViewById(R.id.tv_content);
            TextView tvTitle = bindDialogView.findViewById(R.id.tv_title);
            tvTitle.setText(getString(R.string.update_tip));
            // The SP unit makes the 14 scale with the user's font-size setting.
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvContent.setText(R.string.bind_tip);
            Button btnBind = bindDialogView.findViewById(R.id.btn_ok);
            btnBind.setText(getString(R.string.btn_bind));
            btnBind.setOnClickListener(new BindClickListener(this, dialogOkCancel));
            Button btnNext = bindDialogView.findViewById(R.id.btn_cancel);
            btnNext.setText(getString(R.string.btn_next));
            btnNext.setOnClickListener(new NextClickListener(dialogOkCancel));
            dialogOkCancel.setContentView(bindDialogView);
            // With cancel disabled, the back key and outside touches leave the dialog open, so
            // only the two buttons can close it.
            dialogOkCancel.setCancelable(false);
            dialogOkCancel.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a user entity, only the password row is hidden and the version set; the other
        // fields keep their layout text.
        if (null != application.userEntity) {
            binding.tvUserName.setText(application.userEntity.userName);
            binding.tvGroupName.setText(application.userEntity.groupName);
            binding.tvMail.setText(application.userEntity.email);
            binding.tvMobile.setText(application.userEntity.mobile);
            binding.tvConnectCount.setText(String.valueOf(application.userEntity.connectCount));
            binding.tvEndTime.setText(application.userEntity.userOverTime);
            // Any groupID above 2 counts as VIP: 3 shows the badge, while 2 or lower hides it.
            if (application.userEntity.groupID > 2) {//VIP用户
                binding.imgVipUser.setVisibility(View.VISIBLE);
            } else
                binding.imgVipUser.setVisibility(View.GONE);

            //邮箱绑定和未绑定
            if (TextUtils.isEmpty(application.userEntity.email)) {
                // This hint replaces the empty email written above, and the arrow marks the row as
                // leading to binding.
                binding.tvMail.setText(R.string.hint_no_bind);
                binding.imgMailArrow.setVisibility(View.VISIBLE);
            } else
                binding.imgMailArrow.setVisibility(View.GONE);

            //手机号绑定和未绑定
            if (TextUtils.isEmpty(application.userEntity.mobile)) {
                binding.tvMobile.setText(R.string.hint_no_bind);
                binding.imgMobileArrow.setVisibility(View.VISIBLE);
            } else
                binding.imgMobileArrow.setVisibility(View.GONE);

            // Password change is offered only when at least one contact is bound; with email ""
            // and mobile "" the row is GONE.
            if (TextUtils.isEmpty(application.userEntity.email) && TextUtils.isEmpty(application.userEntity.mobile))
                binding.layoutChangePassword.setVisibility(View.GONE);
            else
                binding.layoutChangePassword.setVisibility(View.VISIBLE);

            if (null != application.configEntity) {
                // registerType 1 shows only the mail row and 2 only the mobile row, while any
                // other value shows both; with a null configEntity the rows keep their earlier
                // visibility.
                if (1 == application.configEntity.registerType) {//邮箱注册
                    binding.layoutMail.setVisibility(View.VISIBLE);
                    binding.layoutMobile.setVisibility(View.GONE);
                } else if (2 == application.configEntity.registerType) { //手机号注册
                    binding.layoutMail.setVisibility(View.GONE);
                    binding.layoutMobile.setVisibility(View.VISIBLE);
                } else { //邮箱+手机号注册
                    binding.layoutMail.setVisibility(View.VISIBLE);
                    binding.layoutMobile.setVisibility(View.VISIBLE);
                }
            }
        } else {
            binding.layoutChangePassword.setVisibility(View.GONE);
        }

        // The version label is filled whether or not a user is present, as "v" plus the version
        // name.
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("v" + ViewGroupUtilsApi14.getVersionName(activity));
    }

    /**
     * Keeps the activity so the bind screen can be started from it, then closes the dialog that
     * cannot be cancelled any other way.
     */
    public static class BindClickListener implements View.OnClickListener {
        public final MyInfoActivity myInfoActivity;
        public final DialogOkCancel dialog;

        public BindClickListener(MyInfoActivity activity, DialogOkCancel dialog) {
            myInfoActivity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            //启动注册绑定界面
            Intent intent = new Intent(myInfoActivity.activity, RegisterBindActivity.class);
            myInfoActivity.startActivity(intent);
            dialog.dismiss();
        }
    }

    /**
     * Closes the bind prompt without binding; it will not appear again until onCreate runs anew.
     */
    public static class NextClickListener implements View.OnClickListener {
        public final DialogOkCancel dialog;

        public NextClickListener(DialogOkCancel dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
}
