/*
 * Base for fragments. In onCreate it takes its activity, context and MainApplication from the
 * hosting BaseActivity. It also offers the same login-expired handling: a message with what -1
 * logs out, opens LoginActivity in a cleared task and finishes the host activity.
 */
package com.fenledex.cheetah.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.fenledex.cheetah.MainApplication;

public class BaseFragment extends Fragment {

    public BaseActivity activity;
    public Context context;
    public MainApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires every host to be a BaseActivity. application is read from the host,
        // which sets that field in its own onCreate.
        activity = (BaseActivity) getActivity();
        context = getContext();

        if (application == null) {
            application = activity.application;
        }

    }

    public boolean superHandleMessage(Message message) {
        if (message.what == -1) {
            application.logout();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            activity.finish();
            return true;
        }
        return false;
    }
}
