/*
 * Hosts two order-list tabs in a ViewPager with a MagicIndicator tab strip above it. onCreate
 * fills fragmentList with two OrderListFragment instances whose arguments carry a title and a
 * status of 0 or 1. That same list feeds both PagerAdapterOrder and TabNavigatorAdapter, which
 * reads each tab title back from its fragment's arguments. ViewPagerHelper.bind moves the
 * indicator as the pager scrolls, and title clicks set the pager item, so the two stay in step.
 * The activity implements OnFragmentInteractionListener because OrderListFragment.onAttach throws
 * for any host that does not.
 */
package com.fenledex.cheetah.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.a25b.b998.R;
import com.fenledex.cheetah.adapter.PagerAdapterOrder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyOrderActivity extends BaseActivity implements OrderListFragment.OnFragmentInteractionListener {
    public ImageView imgBack;
    public ViewPager viewPagerOrder;
    public MagicIndicator magicIndicatorOrder;
    /**
     * Shared by the pager adapter and the tab adapter, so its order fixes tab positions: index 0
     * unfinished, index 1 finished.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();
    public PagerAdapterOrder pagerAdapterOrder;
    public CommonNavigator commonNavigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        imgBack = findViewById(R.id.img_back);
        viewPagerOrder = findViewById(R.id.vpage_order);
        magicIndicatorOrder = findViewById(R.id.magic_indicator_order);

        imgBack.setOnClickListener(view -> finish());

        fragmentList.clear();

        String title = getString(R.string.unfinished_order_title);
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        // OrderListFragment.onCreate reads this "status" key into its status field.
        args.putInt("status", 0);
        orderListFragment.setArguments(args);
        fragmentList.add(orderListFragment);

        String title2 = getString(R.string.finish_order_title);
        OrderListFragment orderListFragment2 = new OrderListFragment();
        Bundle args2 = new Bundle();
        args2.putString("title", title2);
        args2.putInt("status", 1);
        orderListFragment2.setArguments(args2);
        fragmentList.add(orderListFragment2);

        pagerAdapterOrder = new PagerAdapterOrder(getSupportFragmentManager(), fragmentList);
        viewPagerOrder.setAdapter(pagerAdapterOrder);

        magicIndicatorOrder.setBackgroundColor(Color.WHITE);

        commonNavigator = new CommonNavigator(activity);
        // Adjust mode spreads the titles across the full width by getTitleWeight, so the two equal
        // weights give each tab half.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new TabNavigatorAdapter(this));

        magicIndicatorOrder.setNavigator(commonNavigator);
        // Binding after setNavigator lets pager scroll events move the navigator just installed.
        ViewPagerHelper.bind(magicIndicatorOrder, viewPagerOrder);
    }

    public static class TabNavigatorAdapter extends CommonNavigatorAdapter {
        public final MyOrderActivity myOrderActivity;

        public TabNavigatorAdapter(MyOrderActivity activity) {
            myOrderActivity = activity;
        }

        @Override
        public int getCount() {
            List<Fragment> fragmentList = myOrderActivity.fragmentList;
            // The tab count follows fragmentList, so adding a fragment to the list adds a tab.
            return (null == fragmentList) ? 0 : fragmentList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            // The title is read from the fragment's argument bundle, so every fragment in the list
            // needs arguments with a "title" key, as onCreate sets.
            String title = myOrderActivity.fragmentList.get(index).getArguments().getString("title");
            colorTransitionPagerTitleView.setText(title);
            // Turns the pixel dimension back into sp by dividing by scaledDensity, then rounds
            // with +0.5 and truncation: 36 px at 3.0 gives 12.0 → 12, and 37 px gives 12.33 + 0.5
            // → 12.
            float scale = myOrderActivity.getResources().getDimensionPixelSize(R.dimen.line_text_size_12) / context.getResources().getDisplayMetrics().scaledDensity;
            int size = (int) (scale + 0.5f);
            colorTransitionPagerTitleView.setTextSize(size);
            colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
            colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // index is captured per title, so a click jumps the pager to that title's page.
            colorTransitionPagerTitleView.setOnClickListener(view -> myOrderActivity.viewPagerOrder.setCurrentItem(index));
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
            return linePagerIndicator;
        }

        @Override
        public float getTitleWeight(Context context, int index) {
            return 1.0f;
        }
    }
}
