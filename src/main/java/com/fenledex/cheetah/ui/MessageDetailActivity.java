/*
 * Shows one message in full. onCreate reads the message id from the launching intent, shows a
 * loading dialog and queues MessageDetailActivityLoadRunnable on application.executorService. The
 * runnable reports through handler, which first lets superHandleMessage consume a message. On code
 * 68 it fills the title, time and HTML body from application.messageEntity; on the failure codes
 * it shows a toast.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.databinding.ActivityMessageDetailBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageDetailActivity extends BaseActivity {
    public ActivityMessageDetailBinding binding;

    /**
     * Uses the device's default locale, and Date formatting uses the default time zone.
     */
    public final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());
    public int messageID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_message_detail);

        binding.imgBack.setOnClickListener((v) -> finish());

        Intent intent = getIntent();
        if (intent != null) {
            // An intent without the extra gives id 0. With no intent at all nothing is loaded and
            // the screen stays empty.
            messageID = intent.getIntExtra("messageID", 0);
            Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            loadingDialog.show();

            // The load posts its result codes to handler. On success it fills
            // application.messageEntity before sending 68.
            application.executorService.execute(new MessageDetailActivityLoadRunnable(this, loadingDialog));
        }
    }

    /**
     * Bound to the main looper, so the runnable can post from an executor thread while the view
     * updates still run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }

            String responseString = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3://所有服务器都不可用
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 70://解析出错误
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 71://接口无法访问
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 68://获取消息详情接口返回成功
                    // A success code that arrives with no entity leaves the views untouched.
                    if (application.messageEntity != null) {
                        binding.tvMessageTitle.setText(application.messageEntity.title);
                        // publishTime is in seconds. Multiplying by 1000L keeps the product in
                        // long arithmetic and gives milliseconds, so 90 becomes 90000 ms, which is
                        // a minute and a half after the epoch.
                        Date date = new Date(application.messageEntity.publishTime*1000L);
                        binding.tvMessageTime.setText(simpleDateFormat.format(date));
                        // The body is HTML and is rendered as styled text, not shown as raw
                        // markup.
                        binding.tvContent.setText(Html.fromHtml(application.messageEntity.content));
                    }
                    break;
                case 69://获取消息详情接口返回失败
                    Toast.makeText(activity, responseString, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
