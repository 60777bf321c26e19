/*
 * Hosts four world pages in a ViewPager driven by a tab strip. WorldPagerAdapter creates each page
 * fragment the first time it is asked for and keeps it in a field, so this fragment can reach the
 * rankings page later. The inflated view is kept and reused when the fragment's view is recreated.
 * Resuming or becoming visible refreshes a TabLoadHelper bound to the root view, and becoming
 * hidden calls the rankings page's onPause so its category popup closes.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.TabLoadHelper;
import com.soltedex.reader.module.tabmodule.world.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 此类 是 【世界】 模块 主 Fragment
 */
public class Fragment_World extends BaseFragment {
    public static final int worldRadioButtonId = R.id.world__RadioButton;

    @ViewInject(R.id.world_main_ViewPager)
    private ViewPager viewPager;

    @ViewInject(R.id.world_main_TabPageIndicator)
    private PagerSlidingTabStrip tabStrip;

    /**
     * Filled lazily by WorldPagerAdapter.getItem; each stays null until the pager first asks for
     * its position.
     */
    private Fragment excellentFragment;
    private Fragment primaryFragment;
    private Fragment categoryFragment;
    private Fragment rankingsFragment;

    private TabLoadHelper tabHelper;

    private View rootView;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The first call inflates, injects and wires the pager and strip; later calls detach the
        // kept tree from its old parent and return it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_fragment_world, null);
            ViewUtils.inject(this, rootView);

            // The pages are nested in this fragment, so its child FragmentManager manages them.
            viewPager.setAdapter(new WorldPagerAdapter(getChildFragmentManager()));
            // The strip takes its titles and tab count from the pager's adapter, so the adapter
            // has to be set first.
            tabStrip.setViewPager(viewPager);

            tabStrip.setTextColor(Color.parseColor("#333333"));
            tabStrip.setTabPaddingLeftRight(0);
            tabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tabStrip.setShouldExpand(true);

            tabHelper = new TabLoadHelper(getActivity(), rootView);
        } else {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Any exception from the refresh is caught and dropped.
            tabHelper.refresh();
        } catch (Exception e) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, only the rankings page is paused; until the pager has built that page the
        // field is null, and the resulting exception falls into the empty catch.
        try {
            if (hidden) {
                rankingsFragment.onPause();
            } else {
                tabHelper.refresh();
            }
        } catch (Exception e) {
        }
    }

    private class WorldPagerAdapter extends FragmentPagerAdapter {
        /**
         * The title array fixes the page count at four, and its order matches the getItem cases 0
         * to 3.
         */
        private final String[] pageTitles = { "精选", "渡劫", "分类", "排行榜" };

        public WorldPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for the position;
            // each case returns the cached page or creates it, and a position outside 0 to 3
            // returns null.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    if (excellentFragment == null) {
                        excellentFragment = new Fragment_Excellent();
                    }
                    fragment = excellentFragment;
                    break;
                case 1:
                    if (primaryFragment == null) {
                        primaryFragment = new Fragment_Primary();
                    }
                    fragment = primaryFragment;
                    break;
                case 2:
                    if (categoryFragment == null) {
                        categoryFragment = new Fragment_Category();
                    }
                    fragment = categoryFragment;
                    break;

                case 3:
                    if (rankingsFragment == null) {
                        rankingsFragment = new Fragment_Rankings();
                    }
                    fragment = rankingsFragment;
                    break;

                default:
                    break;
            }

            return fragment;
        }
    }
}
