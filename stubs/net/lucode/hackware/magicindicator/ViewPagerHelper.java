// Stand-in for the MagicIndicator library's ViewPagerHelper: follows the pager's selected page.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // Only page selection is forwarded; the library also forwards scroll offsets and scroll
        // state.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
