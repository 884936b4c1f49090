/*
 * Share screen that shows four share figures and the tgurl link as a QR code, with entry points to
 * income, registration and withdrawal lists. onCreate wires the buttons, shows a loading dialog
 * and runs Share2TgflIndexRequest on the application's executor. Results arrive as messages on the
 * main-thread handler, which reads application.tgflIndexEntity to fill the figures and build the
 * QR bitmap into qrCode. Saving that bitmap needs the storage permission. The save button either
 * calls startSaveQRCode directly or requests permission with code 12, and
 * onRequestPermissionsResult saves once it is granted.
 */
package com.fenledex.cheetah.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.databinding.ActivityShare2Binding;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.ConfigEntity;
import com.fenledex.cheetah.entity.TgflIndexEntity;
import com.google.zxing.WriterException;
import com.unionpay.utils.a;

import net.belmevel.sdk.BelmeVel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Share2Activity extends BaseActivity {

    private static final int HANDLER_MSG_NETWORK_NOT_AVAILABLE = 1;
    private static final int HANDLER_NO_AVAILABLE_SERVER_DOMAIN = 3;
    /**
     * These four codes are package-private, so other classes in this package can refer to them;
     * the two above stay private.
     */
    static final int HANDLER_MSG_ERROR_ACCESS = 171; // 网络错误
    static final int HANDLER_MSG_ERROR_DATA_FORMAT = 170; // 数据请求和数据解析出错
    static final int HANDLER_MSG_ERROR = 169;
    static final int HANDLER_MSG_VIEW_DATA = 168; // 显示数据

    /**
     * Set in onCreate and null before then; public so code outside the class can reach the views.
     */
    public ActivityShare2Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_share2);
        binding.imgBack.setOnClickListener(view -> finish());
        binding.tvShareList.setOnClickListener(view -> startActivity(new Intent(activity, Share2IncomeListActivity.class)));
        binding.layoutShareIncomeToday.setOnClickListener(view -> startActivity(new Intent(activity, Share2IncomeListActivity.class)));
        binding.layoutShareRegisteredToday.setOnClickListener(view -> startActivity(new Intent(activity, Share2RegisteredListActivity.class)));
        binding.layoutShareWithdrawn.setOnClickListener(view -> startActivity(new Intent(activity, Share2WithdrawnListActivity.class)));
        binding.btnUserWithdraw.setOnClickListener(view -> {
            // Without a signed-in user the withdraw button does nothing.
            if (application.userEntity == null)
                return;
            // 是否绑定手机或邮箱
            if (application.configEntity.registerType == 1) {
                if (TextUtils.isEmpty(application.userEntity.email)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.sweet_tip);
                    builder.setMessage(R.string.bind_account_before_withdraw);
                    builder.setNegativeButton(R.string.button_ok, new RegisterBindClickListener(this));
                    // Not cancelable, so the user can only leave through the OK button and its
                    // bind check.
                    builder.setCancelable(false);
                    builder.create().show();
                    return;
                }
            } else if (application.configEntity.registerType == 2) {
                if (TextUtils.isEmpty(application.userEntity.mobile)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.sweet_tip);
                    builder.setMessage(R.string.bind_account_before_withdraw);
                    builder.setNegativeButton(R.string.button_ok, new RegisterBindClickListener(this));
                    builder.setCancelable(false);
                    builder.create().show();
                    return;
                }
            } else {
                if (TextUtils.isEmpty(application.userEntity.email) && TextUtils.isEmpty(application.userEntity.mobile)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.sweet_tip);
                    builder.setMessage(R.string.bind_account_before_withdraw);
                    builder.setNegativeButton(R.string.button_ok, new RegisterBindClickListener(this));
                    builder.setCancelable(false);
                    builder.create().show();
                    return;
                }
            }
            // Reached only when the contact detail the config requires is present.
            Intent intent = new Intent(activity, Share2WithdrawActivity.class);
            startActivity(intent);
        });
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing to external storage needs a runtime grant. Request code 12 is matched
                // again in onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            },
                            12);
                } else {
                    startSaveQRCode();
                }
            }
        });
        binding.btnCopy.setOnClickListener(view -> {
            // Nothing to copy until the first response has loaded tgflIndexEntity.
            if (application.tgflIndexEntity == null)
                return;
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", application.tgflIndexEntity.tgurl);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clipData);
            }
            Toast.makeText(activity, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
        });
        // userOverTime is appended directly after the label text; with no user the label is left
        // unset.
        if (application.userEntity != null)
            binding.tvOverTime.setText(getString(R.string.line_over_time_desc) + application.userEntity.userOverTime);
        // The tip shows 0 until server data arrives; the handler later fills in bili times 100,
        // rounded.
        binding.tvBiliTip.setText(getString(R.string.line_free_share_tip, 0));
        String freeDesc3 = getString(R.string.free_desc_3);
        String freeDesc4 = getString(R.string.free_desc_4);
        // The space joins the two texts; only freeDesc4 is made clickable.
        String freeDescText = freeDesc3 + " " + freeDesc4;
        // The clickable span only receives taps because LinkMovementMethod is set on this view
        // below.
        TextView tvFreeDesc = this.findViewById(R.id.free_desc_3);
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(freeDescText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ConfigEntity configEntity = application.configEntity;
                // Taps do nothing without a config or when kefuHtml is empty. Otherwise the user's
                // ID, turned into a string, and the user's name go to BelmeVel.startActivity.
                if (configEntity == null) return;
                if (!TextUtils.isEmpty(configEntity.kefuHtml)) {
                    BelmeVel.startActivity(activity, application.userEntity.userID + "", application.userEntity.userName);
                }
            }
        };
        // The span covers the trailing freeDesc4, e.g. "abc"+" "+"de" gives [4,6).
        spannable.setSpan(clickableSpan, freeDescText.length() - freeDesc4.length(), freeDescText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFreeDesc.setText(spannable);
        tvFreeDesc.setMovementMethod(LinkMovementMethod.getInstance());
        // A new index request starts each time the screen is created, and the request receives
        // this wait dialog.
        Dialog waitDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
        waitDialog.show();
        application.executorService.execute(new Share2TgflIndexRequest(this, waitDialog));
    }

    /**
     * Stays null until the handler builds the QR bitmap, and startSaveQRCode reports failure while
     * it is null.
     */
    public Bitmap qrCode = null;
    /**
     * Set by startSaveQRCode and shown to the user after a successful save.
     */
    public String savePath;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12: {
                // An empty grantResults array is treated the same as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    startSaveQRCode();
                else
                    Toast.makeText(activity, "请打开存储卡读写权限", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * Writes qrCode as a JPEG at quality 100 to ABC/ShareQRCode.jpg under external storage,
     * replacing any earlier content. It then broadcasts a media-scanner request for the file.
     * saved becomes true only after compress, flush and the broadcast have run. A null bitmap,
     * unmounted storage or an IOException therefore all end in the failure toast; otherwise a
     * dialog shows savePath.
     */
    public final void startSaveQRCode() {
        boolean saved = false;
        FileOutputStream out = null;
        if (qrCode != null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                savePath = Environment.getExternalStorageDirectory().getPath() + "/ABC/ShareQRCode.jpg";
                File file = new File(savePath);
                try {
                    // Parent folders and the file are created only on the first save; later saves
                    // reuse and overwrite the same file.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    out = new FileOutputStream(file);
                    qrCode.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    this.sendBroadcast(intent);
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether writing succeeded or threw.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (!saved) {
            Toast.makeText(activity, "二维码保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogOkCancel.Builder builder = new DialogOkCancel.Builder(activity);
        builder.setTitle(R.string.sweet_tip);
        builder.content = "二维码已经保存成功，保存路径：" + savePath;
        builder.setPositiveButton(R.string.i_know, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only HANDLER_MSG_ERROR uses this text. It is empty when the message carries no msg
            // entry.
            Bundle bundle = msg.getData();
            String errMsg = bundle.getString("msg", "");
            switch (msg.what) {
                case HANDLER_MSG_ERROR_ACCESS:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_MSG_ERROR_DATA_FORMAT:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_MSG_VIEW_DATA:
                    TgflIndexEntity tgflIndexEntity = application.tgflIndexEntity;
                    // When bili is 0, a non-cancelable dialog asks the user to contact support and
                    // closes the screen on OK. The figures and QR code are then never filled.
                    if (tgflIndexEntity.bili == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.sweet_tip);
                        builder.setMessage(R.string.contact_customer);
                        builder.setNegativeButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.setCancelable(false);
                        builder.create().show();
                        return;
                    }
                    binding.shareBalance.setText(tgflIndexEntity.tyj + "");
                    binding.tvShareWithdrawn.setText(tgflIndexEntity.yyj + "");
                    binding.tvShareIncomeToday.setText(tgflIndexEntity.nyj + "");
                    binding.tvShareRegisteredToday.setText(tgflIndexEntity.nzc + "");
                    // bili is shown as a whole percentage, for example 0.25 * 100 = 25, while
                    // 0.123 * 100 = 12.3 rounds to 12.
                    binding.tvBiliTip.setText(getString(R.string.line_free_share_tip, Math.round(tgflIndexEntity.bili * 100)));
                    if (application.tgflIndexEntity.tgurl != null) {
                        // The QR code is a square 60% of the display width. On a display 1080
                        // pixels wide, 1080 * 0.6 = 648 pixels per side.
                        int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6);
                        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                        try {
                            qrCode = a.createQRCode(application.tgflIndexEntity.tgurl, width, width, logo);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        if (qrCode != null)
                            binding.imgQrcode.setImageBitmap(qrCode);
                    }
                    break;
                case HANDLER_MSG_NETWORK_NOT_AVAILABLE:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_MSG_ERROR:
                    Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_NO_AVAILABLE_SERVER_DOMAIN:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
