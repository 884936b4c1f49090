/*
 * Shows the chosen purchase's price and description with a list of pay types taken from the
 * application, and starts the payment through ChoosePayActivityRequestRunnable. On code 105 it
 * hands off to one of four payment routes, chosen by application.thirdPayEntity.key. Results that
 * come back through onActivityResult with request code 8, 9, 11 or 100 end in a non-cancelable
 * dialog, and both of its buttons run ChoosePayActivityQueryOrderRunnable. payTypeEntity starts as
 * the first list item and then follows the ticked row. The pay button is disabled while a request
 * runs, and handler enables it again after each message that superHandleMessage does not consume.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.ixlelio.sdk.AllPayEngine;
import com.fenledex.cheetah.adapter.PayTypeListAdapter;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.entity.PayTypeEntity;

import java.util.List;

public class ChoosePayActivity extends BaseActivity {
    public ImageView imgBack;
    public RecyclerView recyclerView;
    public TextView tvPrice;
    public TextView tvDesc;
    public Button btnPay;

    /**
     * Read from the launching intent's buyEntity extra. It stays null when the extra is absent,
     * and then the price and description views keep their layout text.
     */
    public BuyEntity buyEntity;
    public PayTypeListAdapter payTypeListAdapter;

    /**
     * The pay type that the payment uses. It is null when the application's list is null or empty.
     */
    public PayTypeEntity payTypeEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay);
        imgBack = findViewById(R.id.img_back);
        recyclerView = findViewById(R.id.recycler_pay_type);
        tvPrice = findViewById(R.id.tv_price);
        tvDesc = findViewById(R.id.tv_desc);
        btnPay = findViewById(R.id.btn_pay);

        imgBack.setOnClickListener(view -> finish());

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        // The adapter and this activity share application.payTypeEntityList, so isChecked flags
        // set through the adapter are read back in notifyDataSetChanged.
        payTypeListAdapter = new PayTypeListAdapter(this, application.payTypeEntityList);
        recyclerView.setAdapter(payTypeListAdapter);

        btnPay.setOnClickListener(view -> {
            // Made unclickable so a second tap cannot queue a second request while the first is
            // running.
            btnPay.setClickable(false);
            Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            dialog.show();
            application.executorService.execute(new ChoosePayActivityRequestRunnable(this, dialog));
        });

        Intent intent = getIntent();
        if (intent != null) {
            buyEntity = (BuyEntity) intent.getSerializableExtra("buyEntity");
            if (buyEntity != null) {
                // Puts the yuan sign in front of the price's string form, so a price whose
                // String.valueOf is 30 shows as ¥30.
                tvPrice.setText("¥" + String.valueOf(buyEntity.price));
                tvDesc.setText(buyEntity.describe);
            }
        }
        // Defaults to the first pay type, so a tap on pay without ticking any row still has a
        // selection.
        List<PayTypeEntity> payTypeEntityList = application.payTypeEntityList;
        if (payTypeEntityList != null && !payTypeEntityList.isEmpty()) {
            payTypeEntity = payTypeEntityList.get(0);
        }
    }

    /**
     * Called by PayTypeListAdapter after a row is ticked: the ticked pay type is the one paid with.
     */
    public void notifyDataSetChanged() {
        // Keeps the last entity whose isChecked is true. If no row is ticked, the previous
        // selection stays.
        for (PayTypeEntity entity : application.payTypeEntityList) {
            if (entity.isChecked) {
                payTypeEntity = entity;
            }
        }
        payTypeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 comes from GoPayActivity and 9 from GeneratePayQRCodeActivity, while 11 comes
        // from the openUrl route calling this method directly. All three show the dialog only when
        // the result is RESULT_OK.
        switch (requestCode) {
            case 8:
            case 9:
            case 11:
                //页面返回
                if (RESULT_OK == resultCode) {
                    DialogOkCancel.Builder builder = new DialogOkCancel.Builder(activity);
                    builder.setTitle(R.string.sweet_tip);
                    builder.setContent(R.string.pay_success_tip);
                    builder.setPositiveButton(R.string.btn_pay_success, (dialog, id) -> {
                        Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                        loadingDialog.show();
                        application.executorService.execute(new ChoosePayActivityQueryOrderRunnable(ChoosePayActivity.this, loadingDialog));
                        dialog.dismiss();
                    });
                    builder.setNegativeButton(R.string.btn_pay_fail, (dialog, id) -> {
                        Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                        loadingDialog.show();
                        application.executorService.execute(new ChoosePayActivityQueryOrderRunnable(ChoosePayActivity.this, loadingDialog));
                        dialog.dismiss();
                    });
                    // The dialog cannot be cancelled, so the user must press a button. Both
                    // buttons queue the same order query, so which one is pressed does not change
                    // what runs.
                    builder.cancelAble = false;
                    builder.create().show();
                }
                break;
            case 100:
                // Request code 100 leads to the same dialog only when the result code is 200 and
                // an intent is returned.
                if (200 == resultCode && null != data) {
                    data.getExtras().getString("pay_result");
                    DialogOkCancel.Builder builder = new DialogOkCancel.Builder(activity);
                    builder.setTitle(R.string.sweet_tip);
                    builder.setContent(R.string.pay_success_tip);
                    builder.setPositiveButton(R.string.btn_pay_success, (dialog, id) -> {
                        Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                        loadingDialog.show();
                        application.executorService.execute(new ChoosePayActivityQueryOrderRunnable(ChoosePayActivity.this, loadingDialog));
                        dialog.dismiss();
                    });
                    builder.setNegativeButton(R.string.btn_pay_fail, (dialog, id) -> {
                        Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                        loadingDialog.show();
                        application.executorService.execute(new ChoosePayActivityQueryOrderRunnable(ChoosePayActivity.this, loadingDialog));
                        dialog.dismiss();
                    });
                    builder.cancelAble = false;
                    builder.create().show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the main looper so that messages from the background runnables can touch views and
     * start activities on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg)) return;
            Bundle data = msg.getData();
            String message = data.getString("msg", "");
            switch (msg.what) {
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                // payment order created: hand over to the third-party payment
                case 105: {
                    // The constant sits on the left, so a null key matches none of the routes and
                    // falls through to the final break. thirdPayEntity itself must not be null.
                    if ("SDK".equals(application.thirdPayEntity.key)) {
                        AllPayEngine.pay(ChoosePayActivity.this, application.thirdPayEntity.value, true);
                        break;
                    }
                    if ("makeUrl".equals(application.thirdPayEntity.key)) {
                        Intent mIntent = new Intent(activity, GeneratePayQRCodeActivity.class);
                        // payTypeEntity must not be null here, and it is null when the
                        // application's pay type list was empty.
                        mIntent.putExtra("payName", payTypeEntity.payName);
                        ChoosePayActivity.this.startActivityForResult(mIntent, 9);
                        break;
                    }
                    if ("intentUrl".equals(application.thirdPayEntity.key)) {
                        Intent mIntent = new Intent(activity, GoPayActivity.class);
                        ChoosePayActivity.this.startActivityForResult(mIntent, 8);
                        break;
                    }
                    if ("openUrl".equals(application.thirdPayEntity.key)) {
                        try {
                            Uri uri = Uri.parse(application.thirdPayEntity.value);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            // Calls onActivityResult itself with code 11 and RESULT_OK right after
                            // starting the viewer, so the confirmation dialog appears without
                            // waiting for any real result.
                            onActivityResult(11, RESULT_OK, null);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no installed app can handle ACTION_VIEW for the URI. In
                            // that case the confirmation dialog is not shown.
                            String payName = getIntent().getStringExtra("payName");
                            ViewGroupUtilsApi14.show(activity, "支付失败：未安装" + payName);
                        }
                        break;
                    }
                    break;
                }
                case 106:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                // transfer failed: show the error and log in again
                case 118: {
                    // Shows the message, broadcasts the relogin action and then closes this
                    // screen. Case 117 does the same without the toast.
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction("com.flybird.alcedo.action.relogin");
                    ChoosePayActivity.this.sendBroadcast(intent);
                    finish();
                    break;
                }
                // transfer request not reachable: let the user retry
                case 119: {
                    // After the access-error toast, the same non-cancelable confirmation dialog
                    // appears, so the order can still be queried.
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    DialogOkCancel.Builder builder = new DialogOkCancel.Builder(activity);
                    builder.setTitle(R.string.sweet_tip);
                    builder.setContent(R.string.pay_success_tip);
                    builder.setPositiveButton(R.string.btn_pay_success, (dialog, id) -> {
                        Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                        loadingDialog.show();
                        application.executorService.execute(new ChoosePayActivityQueryOrderRunnable(ChoosePayActivity.this, loadingDialog));
                        dialog.dismiss();
                    });
                    builder.setNegativeButton(R.string.btn_pay_fail, (dialog, id) -> {
                        Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                        loadingDialog.show();
                        application.executorService.execute(new ChoosePayActivityQueryOrderRunnable(ChoosePayActivity.this, loadingDialog));
                        dialog.dismiss();
                    });
                    builder.cancelAble = false;
                    builder.create().show();
                    break;
                }
                case 20:
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 107:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 108:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                // transfer done: log in again
                case 117: {
                    Intent intent = new Intent();
                    intent.setAction("com.flybird.alcedo.action.relogin");
                    ChoosePayActivity.this.sendBroadcast(intent);
                    finish();
                    break;
                }
            }
            // Runs for every code, listed or not, that gets past superHandleMessage. When
            // superHandleMessage returns true, the button stays unclickable.
            btnPay.setClickable(true);
        }
    };

}
