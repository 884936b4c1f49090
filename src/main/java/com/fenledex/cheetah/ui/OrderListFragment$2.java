package com.fenledex.cheetah.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.MainApplication;

/**
 * Pull-to-refresh listener that reloads the order list on the application's executor.
 */
public class OrderListFragment$2 implements SwipeRefreshLayout.OnRefreshListener {
    public final OrderListFragment orderListFragment;

    public OrderListFragment$2(OrderListFragment fragment) {
        orderListFragment = fragment;
    }

    @Override
    public void onRefresh() {
        OrderListFragment fragment = orderListFragment;
        // The spinner is turned on again in case the layout cleared it, and stays on until
        // getOrderList posts its stop.
        fragment.swipeRefreshLayout.setRefreshing(true);
        MainApplication application = fragment.application;
        application.executorService.execute(fragment::getOrderList);
    }
}
