/*
 * Lists the user's messages in a RecyclerView with pull-to-refresh. onCreate starts with an
 * adapter holding no list, shows a loading dialog and queues MessageListActivityLoadRunnable on
 * application.executorService. The refresh listener loads the list again. Both report through
 * handler: code 64 hands application.messageEntityList to the adapter, and the other codes show
 * toasts.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.adapter.MessageListAdapter;
import com.fenledex.cheetah.databinding.ActivityMessageListBinding;

public class MessageListActivity extends BaseActivity {
    public ActivityMessageListBinding binding;

    public MessageListAdapter messageListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_message_list);

        binding.imgBack.setOnClickListener((v) -> finish());

        binding.recyclerMessage.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with a null list and is given data only when code 64 arrives.
        messageListAdapter = new MessageListAdapter(this, null);
        binding.recyclerMessage.setAdapter(messageListAdapter);

        binding.swipeMessage.setColorSchemeColors(
                ContextCompat.getColor(activity, R.color.colorPrimary));
        // Refresh runs without the loading dialog; the handler stops the spinner on each answer.
        binding.swipeMessage.setOnRefreshListener(new MessageListActivityRefreshListener(this));

        Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
        loadingDialog.show();

        application.executorService.execute(new MessageListActivityLoadRunnable(this, loadingDialog));
    }

    /**
     * Runs on the main looper. Messages that superHandleMessage consumes return before the refresh
     * spinner is touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }

            String responseString = msg.getData().getString("msg", "");
            // Stopping the spinner before the switch clears it for every code that gets this far,
            // errors and unknown codes included, so a failed pull-to-refresh does not keep
            // spinning.
            binding.swipeMessage.setRefreshing(false);
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3://所有服务器都不可用
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 20://没有登录
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 66://解析出错误
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 67://接口无法访问
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 64://获取消息列表接口返回成功
                    if (messageListAdapter != null) {
                        // The adapter receives the application's list reference itself, not a copy
                        // made here, and notifyDataSetChanged makes it rebind every row from that
                        // list.
                        messageListAdapter.messageEntityList = application.messageEntityList;
                        messageListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 65://获取消息列表接口返回失败
                    Toast.makeText(activity, responseString, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
