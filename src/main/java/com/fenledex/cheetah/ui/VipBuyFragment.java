/*
 * Fragment that lists VIP plans in a RecyclerView with pull-to-refresh. GetBuyTask starts the
 * refresh spinner and hands VipBuyLoadRunnable to application.executorService. Tapping a plan
 * stores it in buyEntity, shows a loading dialog and hands VipBuyOrderRunnable to the same
 * executor. The main-thread handler reacts to message codes: one group rebinds the adapter to
 * application.buyEntityList, another only shows toasts, and 109 opens ChoosePayActivity with the
 * stored buyEntity.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.adapter.BuyVipAdapter;
import com.fenledex.cheetah.entity.BuyEntity;

import java.util.List;

public class VipBuyFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View view;
    public BuyVipAdapter buyListAdapter;
    public List<BuyEntity> buyEntityList;
    public BuyEntity buyEntity;

    /**
     * Bound to the main looper, so list updates, toasts and startActivity run on the UI thread
     * whatever thread posts the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg)) return;
            // Once detached, getString and startActivity would throw IllegalStateException, so
            // messages that arrive after that are dropped.
            if (!isAdded()) return;
            Bundle bundle = msg.getData();
            String errMsg = bundle.getString("msg", "");
            switch (msg.what) {
                // Codes 1, 3, 20 and 56 to 59 all rebind the adapter to application.buyEntityList,
                // and every one of them except 56 also shows a toast. The null checks cover
                // messages that arrive before onCreateView has built the adapter.
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    if (buyListAdapter != null) {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    if (buyListAdapter != null) {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 20:
                    Toast.makeText(context, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    if (buyListAdapter != null) {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;

                case 56:
                    if (buyListAdapter != null) {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 57:
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                    if (buyListAdapter != null) {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 58:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    if (buyListAdapter != null) {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 59:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    if (buyListAdapter != null) {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;

                // Codes 102 to 104 and 110 to 112 only show toasts and leave the list as it is.
                case 102:
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                    break;
                case 103:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 104:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;

                case 109: {
                    Intent intent = new Intent(context, ChoosePayActivity.class);
                    // Sends whichever plan was tapped last, because each onBuy overwrites
                    // buyEntity.
                    intent.putExtra("buyEntity", buyEntity);
                    startActivity(intent);
                    break;
                }
                case 110:
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                    break;
                case 111:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 112:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public final void GetBuyTask() {
        // A swipe has already turned the spinner on, so it is only started here for the call from
        // onCreateView.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        application.executorService.execute(new VipBuyLoadRunnable(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buy_vip, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swipe_buy);
        recyclerView = view.findViewById(R.id.recycler_buy);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // The adapter starts with the list already held by application, so stored plans appear
        // before the load finishes.
        buyEntityList = application.buyEntityList;
        buyListAdapter = new BuyVipAdapter(context, buyEntityList,
                new BuyVipAdapter.Listener() {
                    @Override
                    public void onBuy(BuyEntity entity) {
                        // Orders the plan, then loads the pay types (109 opens ChoosePayActivity).
                        buyEntity = entity;
                        // A new dialog is made for each tap and handed to the runnable. The
                        // fragment keeps no reference to it, so only that runnable can close it.
                        Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
                        dialog.show();
                        application.executorService.execute(new VipBuyOrderRunnable(VipBuyFragment.this, dialog));
                    }
                });
        recyclerView.setAdapter(buyListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this::GetBuyTask);

        // Reloads the plans each time the view is created, on top of manual pull-to-refresh.
        GetBuyTask();

        return view;
    }
}
