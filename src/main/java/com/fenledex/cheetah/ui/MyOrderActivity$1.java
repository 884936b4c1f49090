package com.fenledex.cheetah.ui;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.a25b.b998.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Builds the indicator tabs straight from the activity's fragmentList, so tab count and titles
 * always match the pages.
 */
public class MyOrderActivity$1 extends CommonNavigatorAdapter {
    public final MyOrderActivity myOrderActivity;

    public MyOrderActivity$1(MyOrderActivity activity) {
        myOrderActivity = activity;
    }

    @Override
    public int getCount() {
        List<Fragment> fragmentList = myOrderActivity.fragmentList;
        // Returns 0 tabs when the list is null rather than failing.
        return (null == fragmentList) ? 0 : fragmentList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // The title comes from the fragment arguments; a fragment added without arguments would
        // throw here.
        String title = myOrderActivity.fragmentList.get(index).getArguments().getString("title");
        colorTransitionPagerTitleView.setText(title);
        // Turns the pixel dimension back into SP, because setTextSize with one argument reads SP.
        // Example: 36 px at scaledDensity 3.0 gives 12.0, then rounded to 12.
        float scale = myOrderActivity.getResources().getDimensionPixelSize(R.dimen.line_text_size_12) / context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to nearest, so 11.6 becomes 12 instead of 11.
        int size = (int) (scale + 0.5f);
        colorTransitionPagerTitleView.setTextSize(size);
        colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Tapping a tab moves the pager to the same index.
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
    public float getTitleWeight(Context context, int i) {
        // Equal weight makes every tab the same width in adjust mode.
        return 1.0f;
    }
}
