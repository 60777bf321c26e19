/*
 * FragmentPagerAdapter over two parallel lists: page i shows fragments[i] with the title
 * titles[i]. The page count comes from the fragment list alone.
 */
package com.soltedex.reader.module.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 频道 ViewPager 的 Adapter：每页一个 Fragment，标题为频道名
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    /**
     * Both lists are kept by reference. titles needs at least as many entries as fragments, or
     * getPageTitle fails at the extra positions.
     */
    public NewsFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
