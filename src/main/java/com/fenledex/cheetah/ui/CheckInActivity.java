/*
 * Sends a check-in request as soon as the screen opens, running it on the application's executor
 * while a loading dialog is shown. It then reacts to the result codes that are posted back to
 * handler on the main looper. The class extends Activity directly, so onCreate fills its own
 * activity, context and application fields before anything reads them. A successful check-in
 * resets the application's scheduleUserTimes and starts ScheduleUserTaskRunnable on a new thread.
 */
package com.fenledex.cheetah.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.ScheduleUserTaskRunnable;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.databinding.ActivityCheckInBinding;


public class CheckInActivity extends Activity {
    public Activity activity;
    public Context context;
    public MainApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // application must be set before the runnable is queued below, because that step reads
        // executorService from it.
        if (application == null) application = (MainApplication) getApplication();
        this.activity = this;
        this.context = this;
        ActivityCheckInBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_check_in);
        Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
        dialog.show();
        // This runs in every onCreate, so each time the activity is recreated another check-in
        // request is sent.
        application.executorService.execute(new CheckInActivitySignInRunnable(this, dialog));
    }

    /**
     * There is no superHandleMessage step here, so only the codes listed below have any effect and
     * all others are dropped.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // Falls back to an empty string when the bundle has no msg key, so case 51 then shows
            // an empty toast.
            String message = data.getString("msg", "");
            switch (msg.what) {
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;

                // check-in failed
                case 51:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                // check-in succeeded: refresh the user task schedule
                case 50:
                    ViewGroupUtilsApi14.show(activity, getString(R.string.sign_in_success));
                    Log.i("scheduleUserTask", "scheduleUserTask");
                    // Resets scheduleUserTimes to 10 before starting the task on its own
                    // thread, which ends with the task, so the task begins from that count.
                    application.scheduleUserTimes = 10;
                    new Thread(new ScheduleUserTaskRunnable(application)).start();
                    break;

                case 20:
                    Toast.makeText(context, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                // 49 and 48 map to the data-format and access errors, the same messages that 22
                // and 21 bring up on the password screen.
                case 49:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 48:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
