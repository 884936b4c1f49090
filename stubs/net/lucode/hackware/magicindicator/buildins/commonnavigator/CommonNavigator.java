// Stand-in for the MagicIndicator library's CommonNavigator: a row of the adapter's title views with
// its indicator under them, marking the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A plain LinearLayout, so titles never scroll; the library's navigator scrolls its titles
 * sideways unless adjust mode is on.
 */
public class CommonNavigator extends LinearLayout {
    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;

    public CommonNavigator(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titles.removeAllViews();
        Context context = getContext();
        for (int i = 0; i < adapter.getCount(); i++) {
            LayoutParams params = adjustMode
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, adapter.getTitleWeight(context, i))
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titles.addView((View) adapter.getTitleView(context, i), params);
        }
        if (indicator != null) {
            removeView((View) indicator);
        }
        indicator = adapter.getIndicator(context);
        if (indicator != null) {
            // A fixed 6-pixel strip under the titles; the library lays the indicator over the
            // titles at its own height.
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        }
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position, count);
        }
    }
}
