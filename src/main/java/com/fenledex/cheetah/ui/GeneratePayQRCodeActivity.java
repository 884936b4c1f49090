/*
 * Turns the payment value in application.thirdPayEntity into a square QR bitmap, shows it, and
 * lets the user save it as a JPEG to external storage. The save button goes through
 * SaveClickListener, which saves at once when write-storage permission is held and otherwise asks
 * for it with request code 12. onRequestPermissionsResult resumes the save for that code. The
 * bitmap kept in qrCode is the state shared by display and save, and nothing can be written until
 * onCreate has filled it.
 */
package com.fenledex.cheetah.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.a25b.b998.R;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.google.zxing.WriterException;
import com.unionpay.utils.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件说明：生成支付二维码界面
 */
public class GeneratePayQRCodeActivity extends BaseActivity {
    /**
     * Stays null when there is no payment value or generation throws; startSaveQRCode then reports
     * failure instead of writing a file.
     */
    public Bitmap qrCode = null;
    /**
     * Set only by startSaveQRCode just before writing, and shown to the user in the success
     * dialog.
     */
    public String savePath;  //保存路径

    public ImageView imgBack, imgQRCode;
    public TextView tvSaveHelp; //保存帮助
    public Button btnSaveQRCode; //保存二维码

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pay_qrcode);
        imgBack = findViewById(R.id.img_back);
        imgQRCode = findViewById(R.id.img_pay_qrcode);
        tvSaveHelp = findViewById(R.id.tv_help_save);
        btnSaveQRCode = findViewById(R.id.btn_save_qrcode);

        //返回
        imgBack.setOnClickListener(new BackClickListener(this));

        //保存二维码
        btnSaveQRCode.setOnClickListener(new SaveClickListener(this));

        //根据支付方式名称设置保存帮助
        Intent intent = getIntent();
        if (null != intent) {
            // The help sentence names the payment app that the caller passed in the payName extra.
            String helpText = "将付款码保存到手机中，然后通过打开" + intent.getStringExtra("payName") + "来识别付款码，完成支付";
            tvSaveHelp.setText(helpText);
        }

        //展示二维码
        if (null != application.thirdPayEntity.value) {
            // Side length in pixels for both width and height: 80% of the display width, e.g. a
            // 1080-pixel-wide screen gives (int) 864.0 = 864.
            int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            //加载logo
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            try {
                //生成二维码
                qrCode = a.createQRCode(application.thirdPayEntity.value, width, width, logoBitmap);
            } catch (WriterException e) {
                // A WriterException only leaves qrCode null, so the image view keeps whatever the
                // layout gives it.
                e.printStackTrace();
            }

            if (null != qrCode) {
                imgQRCode.setImageBitmap(qrCode);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Back paths all report RESULT_OK, matching the back arrow's.
                setResult(RESULT_OK);
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12:
                // Only one permission is requested, so only the first result is checked; an empty
                // array, as from a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startSaveQRCode();
                } else {
                    Toast.makeText(activity, "请打开存储卡读写权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //开始保存二维码
    public final void startSaveQRCode() {
        //保存到图库
        FileOutputStream fileOutputStream = null;
        boolean save = false;
        // Nothing is written unless a QR bitmap exists and external storage is mounted; either
        // miss falls through with save still false.
        if (null != qrCode && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The path is fixed, so each save overwrites the same PayQRCode.jpg in the ABC folder
            // at the storage root.
            savePath = Environment.getExternalStorageDirectory().getPath() + "/" + "ABC/PayQRCode.jpg";
            File file = new File(savePath);
            try {
                // Parent folders are made first because createNewFile throws an IOException when
                // the directory does not exist.
                if (!file.exists()) {
                    // 先得到文件的上级目录
                    File parent = file.getParentFile();
                    // 创建目录
                    parent.mkdirs();
                    // 创建文件
                    file.createNewFile();
                }
                // Opening the stream truncates an existing file, so no bytes from an earlier save
                // remain.
                fileOutputStream = new FileOutputStream(file);
                //必须设置压缩图才能存储成功
                qrCode.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                // The media-scanner broadcast makes the new JPEG visible to gallery apps without
                // waiting for a full rescan.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
                // Reached only when every step above ran without an IOException.
                save = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on success and failure alike; an error while closing is
                // only logged and does not change save.
                if (null != fileOutputStream) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!save) {
            Toast.makeText(activity, "付款码保存失败", Toast.LENGTH_SHORT).show();
        } else {
            // The success dialog shows the full saved path, and its single button only dismisses
            // it.
            DialogOkCancel.Builder builder = new DialogOkCancel.Builder(activity);
            builder.setTitle(R.string.sweet_tip);
            builder.content = "付款码已经保存成功，保存路径：" + savePath;
            builder.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            DialogOkCancel okCancel = builder.create();
            okCancel.show();
        }
    }

    /**
     * This is the back arrow listener. It finishes the activity with RESULT_OK.
     */
    public static class BackClickListener implements View.OnClickListener {
        public final GeneratePayQRCodeActivity payQRCodeActivity;

        public BackClickListener( GeneratePayQRCodeActivity activity ) {
            payQRCodeActivity = activity;
        }

        @Override
        public void onClick( View v ) {
            // The same result the back-key paths set.
            payQRCodeActivity.setResult( RESULT_OK );
            payQRCodeActivity.finish();
        }
    }

    /**
     * This is the save button listener (保存二维码). It checks storage permission before saving.
     */
    public static class SaveClickListener implements View.OnClickListener {
        public final GeneratePayQRCodeActivity payQRCodeActivity;

        public SaveClickListener( GeneratePayQRCodeActivity activity ) {
            payQRCodeActivity = activity;
        }

        @Override
        public void onClick( View v ) {
            //如果是6.0以上的手机需要做风险权限处理
            int result = ContextCompat.checkSelfPermission( payQRCodeActivity.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE );
            // When permission is missing the save is deferred: request code 12 routes the answer
            // to the activity's onRequestPermissionsResult, which starts the save if granted.
            if ( result != PackageManager.PERMISSION_GRANTED ) {
                //申请获取风险权限
                ActivityCompat.requestPermissions( payQRCodeActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12 );
            }
            else {
                payQRCodeActivity.startSaveQRCode();
            }
        }
    }
}
