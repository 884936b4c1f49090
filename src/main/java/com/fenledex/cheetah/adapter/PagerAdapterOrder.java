/*
 * Supplies the order pages the same way: the fragment list passed in is kept by reference, its
 * size is the page count, and null means no pages.
 */
package com.fenledex.cheetah.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapterOrder extends FragmentPagerAdapter {

    /**
     * Not final, so it can be replaced; FragmentPagerAdapter still keeps the fragments it already
     * added for a position.
     */
    public List<Fragment> fragmentList = null;

    public PagerAdapterOrder(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        int nSize = 0;
        if (fragmentList != null) {
            nSize = fragmentList.size();
        }
        return nSize;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentList != null) {
            return fragmentList.get(position);
        }
        return null;
    }
}
