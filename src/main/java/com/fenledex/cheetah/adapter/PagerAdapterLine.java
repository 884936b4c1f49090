/*
 * Supplies the line pages of a ViewPager from a caller-given list of fragments held by reference;
 * a null list gives zero pages, and getItem then returns null.
 */
package com.fenledex.cheetah.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 线路的界面ViewPager适配器
 */
public class PagerAdapterLine extends FragmentPagerAdapter {

    public final List<Fragment> fragmentList;

    public PagerAdapterLine(FragmentManager fm, List<Fragment> lineFragmentList) {
        super(fm);
        this.fragmentList = lineFragmentList;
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
        // FragmentPagerAdapter calls getItem only for a position whose fragment is not yet in the
        // FragmentManager.
        if (fragmentList != null) {
            return fragmentList.get(position);
        }
        return null;
    }
}
