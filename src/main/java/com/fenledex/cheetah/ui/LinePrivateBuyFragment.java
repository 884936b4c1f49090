/*
 * Builds the private line purchase page from three grids: products (two columns, name and price),
 * durations (three columns) and pay types, filled from application.privateLineDataEntity and
 * application.payTypeEntityList. When the view is made, the pay types load in the background; the
 * buy button starts the buy task. Each task reports to the main-thread handler by a message code,
 * and the handler fills the pay grid, opens the pay path in application.thirdPayEntity, or shows a
 * toast. Back from paying, onActivityResult starts the order query. The three task factories are
 * the only place the requests are chosen, so a subclass can replace all three.
 */
package com.fenledex.cheetah.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.adapter.BuyPrivateLineGridAdapter;
import com.fenledex.cheetah.adapter.BuyPrivateLinePayTypeGridAdapter;
import com.fenledex.cheetah.databinding.FragmentLinePrivateBuyBinding;
import com.fenledex.cheetah.entity.DayEntity;
import com.fenledex.cheetah.entity.LineDataEntity;
import com.fenledex.cheetah.entity.ProEntity;
import com.ixlelio.sdk.AllPayEngine;

/**
 * Buys new private lines (BuyPrivateLineActivity): product, duration, pay type and quantity from
 * the private line data; the buy task orders them (buy_sumbit_alone) and asks for the pay path,
 * which opens like ChoosePayActivity's; back from paying, the order's status is queried.
 */
public class LinePrivateBuyFragment extends BaseFragment {

    public FragmentLinePrivateBuyBinding binding;
    public BuyPrivateLineGridAdapter<ProEntity> proGridAdapter;
    public BuyPrivateLineGridAdapter<DayEntity> dayGridAdapter;
    public BuyPrivateLinePayTypeGridAdapter payTypeGridAdapter;

    /**
     * 109 pay types, 105 pay path (after the order, 101), 117 paid, 118 unpaid; the others carry
     * the server msg or an error.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // superHandleMessage gets each message first. isAdded stops the toasts and getString
            // calls once the fragment has left its activity, where getString would throw.
            if (superHandleMessage(msg) || !isAdded()) {
                return;
            }
            // A message without a "msg" key gives an empty string.
            String msgData = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 109:
                    payTypeGridAdapter.setData(application.payTypeEntityList);
                    break;
                case 105:
                    pay();
                    break;
                case 117:
                    Toast.makeText(context, getString(R.string.buy_paid), Toast.LENGTH_SHORT).show();
                    // The relogin action is broadcast before the host closes, so any receiver
                    // registered for it learns that the order was paid.
                    activity.sendBroadcast(new Intent("com.flybird.alcedo.action.relogin"));
                    activity.finish();
                    break;
                case 102:
                case 106:
                case 110:
                case 118:
                    Toast.makeText(context, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 103:
                case 107:
                case 111:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 104:
                case 108:
                case 112:
                case 119:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new FragmentLinePrivateBuyBinding(inflater.inflate(R.layout.fragment_line_private_buy, container, false));
        // A product named "Month" priced 30 is labelled "Month  ¥30", with two spaces before the
        // sign.
        proGridAdapter = new BuyPrivateLineGridAdapter<>(context, pro -> pro.name + "  ¥" + pro.price);
        dayGridAdapter = new BuyPrivateLineGridAdapter<>(context, day -> day.name);
        payTypeGridAdapter = new BuyPrivateLinePayTypeGridAdapter(context, null);
        payTypeGridAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // The pay grid keeps the chosen row in pos, which getSelected in pay() reads later. A
            // full redraw updates both the old choice and the new one.
            payTypeGridAdapter.pos = position;
            payTypeGridAdapter.notifyDataSetChanged();
        });
        binding.recyclerPro.setLayoutManager(new GridLayoutManager(context, 2));
        binding.recyclerPro.setAdapter(proGridAdapter);
        binding.recyclerDay.setLayoutManager(new GridLayoutManager(context, 3));
        binding.recyclerDay.setAdapter(dayGridAdapter);
        binding.recyclerPayType.setLayoutManager(new GridLayoutManager(context, 2));
        binding.recyclerPayType.setAdapter(payTypeGridAdapter);
        LineDataEntity lineDataEntity = application.privateLineDataEntity;
        // Without loaded private line data, the product and duration grids stay empty.
        if (lineDataEntity != null) {
            proGridAdapter.setData(lineDataEntity.prosEntityList);
            dayGridAdapter.setData(lineDataEntity.daysEntityList);
        }
        binding.btnBuy.setOnClickListener(v -> {
            Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            dialog.show();
            application.executorService.execute(buyTask(dialog));
        });
        // Pay types are requested every time the view is created. The loading dialog is handed to
        // the task together with the fragment.
        Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
        dialog.show();
        application.executorService.execute(payTypeTask(dialog));
        return binding.getRoot();
    }

    /**
     * onCreateView and onActivityResult reach the tasks only through these three factories, so
     * LinePrivateRenewFragment's overrides change every request without touching the flow.
     */
    public Runnable buyTask(Dialog dialog) {
        return new LinePrivateBuyFragmentBuyTask(this, dialog);
    }

    public Runnable payTypeTask(Dialog dialog) {
        return new LinePrivateBuyFragmentPayTypeTask(this, dialog);
    }

    public Runnable queryOrderTask(Dialog dialog) {
        return new LinePrivateBuyFragmentQueryOrderTask(this, dialog);
    }

    /**
     * Opens the pay path by its key, as ChoosePayActivity's 105 does.
     */
    public void pay() {
        // thirdPayEntity is read at the time of message 105. Its key picks one of four paths, and
        // any other key does nothing.
        String key = application.thirdPayEntity.key;
        String value = application.thirdPayEntity.value;
        if ("SDK".equals(key)) {
            // The SDK path hands the value to AllPayEngine. Its answer reaches the host activity
            // as request 100, and the host passes it on here.
            AllPayEngine.pay(activity, value, true);
        } else if ("makeUrl".equals(key)) {
            Intent intent = new Intent(activity, GeneratePayQRCodeActivity.class);
            intent.putExtra("payName", payTypeGridAdapter.getSelected().payName);
            // Request 9. onActivityResult checks the result code, not the request code, so any
            // RESULT_OK return starts the order query.
            startActivityForResult(intent, 9);
        } else if ("intentUrl".equals(key)) {
            startActivityForResult(new Intent(activity, GoPayActivity.class), 8);
        } else if ("openUrl".equals(key)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                // A browser returns no result, so the fragment calls its own onActivityResult with
                // RESULT_OK right after the view starts, and the order query begins at once.
                onActivityResult(11, Activity.RESULT_OK, null);
            } catch (ActivityNotFoundException e) {
                ViewGroupUtilsApi14.show(activity, getString(R.string.pay_fail));
            }
        }
    }

    /**
     * Back from paying (100 is the pay SDK's answer, forwarded by the host): asks whether the order
     * is paid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK starts the query, and so does request 100 when the
        // pay SDK answers with 200.
        if (resultCode == Activity.RESULT_OK || (requestCode == 100 && resultCode == 200)) {
            Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            dialog.show();
            application.executorService.execute(queryOrderTask(dialog));
        }
    }
}
