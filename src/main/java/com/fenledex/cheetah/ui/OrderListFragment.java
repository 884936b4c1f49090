/*
 * Shows one tab's orders in a RecyclerView with pull-to-refresh, taking its status from the
 * "status" argument. onCreateView builds the list with an adapter that holds no data, turns on the
 * refresh spinner and runs getOrderList on application.executorService; a pull repeats the same
 * background call. A handler on the main looper turns message codes into UI: code 113 swaps the
 * adapter's list, and the other known codes show a toast. The host must implement
 * OnFragmentInteractionListener or onAttach throws.
 */
package com.fenledex.cheetah.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.a25b.b998.R;
import com.fenledex.cheetah.adapter.OrderListAdapter;
import com.fenledex.cheetah.entity.OrderDetailEntity;

import java.util.List;

public class OrderListFragment extends BaseFragment {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public OrderListAdapter orderListAdapter;
    /**
     * Set in onCreate from the "status" argument; MyOrderActivity passes 0 or 1.
     */
    public int status;//订单状态

    public View view;
    /**
     * Tying the handler to the main looper lets handleMessage touch views even when messages are
     * sent from executor threads.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // BaseFragment's superHandleMessage gets the message first; true means it was consumed
            // there.
            if (superHandleMessage(msg))
                return;
            // getString throws IllegalStateException on a detached fragment, so messages that
            // arrive after detach are dropped here.
            if (!isAdded())
                return;
            // Defaults to an empty string when the bundle has no "msg"; only code 114 uses it.
            String tips = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1: //网络不可用
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3://没有可用服务器
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 115: //数据下载失败
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 116: //访问服务器失败
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 20: //没有登录
                    Toast.makeText(context, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 114: //成功提示
                    Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
                    break;
                // Code 113 shows the order list that this tab's load took; the adapter shares that
                // list rather than keeping its own.
                case 113: {
                    // obj must hold a List of OrderDetailEntity; the cast checks only that it is a
                    // List.
                    orderListAdapter.orderDetailEntityList = (List<OrderDetailEntity>) msg.obj;
                    orderListAdapter.notifyDataSetChanged();
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the interface; MyOrderActivity does.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("title");
            // getInt gives 0 when the key is missing, which is the value MyOrderActivity uses for
            // the unfinished tab.
            status = getArguments().getInt("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_list, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_order);

        recyclerView = view.findViewById(R.id.recycler_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        getActivity();
        // The adapter starts with a null list until a 113 message supplies one.
        orderListAdapter = new OrderListAdapter(null);
        recyclerView.setAdapter(orderListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        swipeRefreshLayout.setRefreshing(true);
        // The load runs off the main thread on the shared executor, so the view is returned at
        // once.
        application.executorService.execute(this::getOrderList);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //在主线程停止刷新并更新订单列表
    void getOrderList() {
        // Runs the task synchronously on whichever thread calls this, here an executor thread.
        new OrderListLoadTask(this).run();
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * Keeps the fragment to reach its spinner and the application's executor; each pull starts
     * another background load.
     */
    public static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final OrderListFragment orderListFragment;

        public RefreshListener(OrderListFragment fragment) {
            orderListFragment = fragment;
        }

        @Override
        public void onRefresh() {
            orderListFragment.swipeRefreshLayout.setRefreshing(true);
            orderListFragment.application.executorService.execute(orderListFragment::getOrderList);
        }
    }
}
