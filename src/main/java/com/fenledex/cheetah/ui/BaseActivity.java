/*
 * Common base for the app's screens. Each screen adds itself to the application's shared
 * activityList on create and removes itself on destroy, which lets removeALLActivity finish all of
 * them and exit the process. While a screen is resumed, it listens on LocalBroadcastManager for
 * the login-expired action. The receiver turns that action into a message with what -1 and passes
 * it to superHandleMessage, which logs out and restarts at LoginActivity. Subclass handlers call
 * superHandleMessage first, so a -1 from their own work follows the same path.
 */
package com.fenledex.cheetah.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenledex.cheetah.MainApplication;

public class BaseActivity extends AppCompatActivity {

    public BaseActivity activity;
    public Context context;
    public MainApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // application must be set before the list is touched. The cast throws ClassCastException
        // unless the app's Application class is MainApplication.
        if (application == null) {
            application = (MainApplication) getApplication();
        }

        activity = this;
        context = this;

        // The contains check keeps the shared list free of duplicates if onCreate runs twice for
        // the same instance.
        if (!application.activityList.contains(this)) {
            application.activityList.add(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (application.activityList.contains(activity)) {
            application.activityList.remove(activity);
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(baseBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so only the foreground
        // screen reacts to a login-expired broadcast and the logout is not repeated by every open
        // screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.flybird.alcedo.action.login.expired");
        LocalBroadcastManager.getInstance(context).registerReceiver(baseBroadcastReceiver, intentFilter);
    }

    public final BroadcastReceiver baseBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.flybird.alcedo.action.login.expired".equals(action)) {
                Message message = new Message();
                message.what = -1;
                superHandleMessage(message);
            }

        }
    };

    // A message with what == -1 means the login has expired
    public boolean superHandleMessage(Message message) {
        if (message.what == -1) {
            application.logout();
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK wipes the whole back stack, so pressing Back on
            // the login screen cannot return to a logged-in screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        } else {
            return false;
        }
    }

    /** Shows a short toast. */
    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void removeALLActivity() {
        for (Activity activity : application.activityList) {
            activity.finish();
        }
        // System.exit(0) ends the process right after the finish requests are queued, so those
        // activities' onDestroy callbacks may not run.
        System.exit(0);
    }

}
