/*
 * Collects feedback text and one of four feedback types and sends them on a background thread.
 * Tapping any of four layouts shows its own check image and hides the other three, so the visible
 * image holds the selection. The send button turns that selection into choose, copies the text
 * into feedback, shows a loading dialog and queues FeedbackSubmitRunnable with this activity and
 * the dialog on the executor. Outcomes return on handler, where code 80 shows a success toast.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;

public class FeedbackActivity extends BaseActivity {

    public String feedback;
    /**
     * Holds 1 to 4, matching layout_choose1 to layout_choose4.
     */
    public int choose;

    public ImageView imgBack, img1, img2, img3, img4;
    public EditText etFeedback;
    public Button btnSend;
    public LinearLayout layout1, layout2, layout3, layout4;

    /**
     * After superHandleMessage declines a message, code 81 shows the server text from "msg" and
     * the other codes map to fixed strings. Success does not close this screen, so the form keeps
     * its text.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            Bundle data = msg.getData();
            String msgData = data.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 81:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 82:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 83:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 80:
                    Toast.makeText(activity, getString(R.string.line_feedback_desc) + "成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        imgBack = findViewById(R.id.img_back);
        etFeedback = findViewById(R.id.et_feedback);
        btnSend = findViewById(R.id.btn_send);
        layout1 = findViewById(R.id.layout_choose1);
        layout2 = findViewById(R.id.layout_choose2);
        layout3 = findViewById(R.id.layout_choose3);
        layout4 = findViewById(R.id.layout_choose4);
        img1 = findViewById(R.id.img_choose1);
        img2 = findViewById(R.id.img_choose2);
        img3 = findViewById(R.id.img_choose3);
        img4 = findViewById(R.id.img_choose4);

        // After any tap exactly one check image is visible; which one shows before the first tap
        // is set by the layout.
        layout1.setOnClickListener(v -> {
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
        });

        layout2.setOnClickListener(v -> {
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
        });

        layout3.setOnClickListener(v -> {
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.VISIBLE);
            img4.setVisibility(View.GONE);
        });

        layout4.setOnClickListener(v -> {
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.VISIBLE);
        });

        imgBack.setOnClickListener(v -> finish());

        btnSend.setOnClickListener(v -> {
            // Both values are read on the main thread before the run is queued. The check images
            // are tested from img4 down, so with img3 shown choose is 3, and when none is visible
            // choose falls back to 1.
            feedback = etFeedback.getText().toString();
            // 以当前显示勾选图标的选项作为反馈类型
            choose = img4.getVisibility() == View.VISIBLE ? 4
                    : img3.getVisibility() == View.VISIBLE ? 3
                    : img2.getVisibility() == View.VISIBLE ? 2 : 1;
            Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            dialog.show();
            // The runnable is passed without a lambda around it; inside this lambda, this still
            // means the activity.
            application.executorService.execute(new FeedbackSubmitRunnable(this, dialog));
        });
    }

}
