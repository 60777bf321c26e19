/*
 * Shows the city's rules as three swipeable tabs under a PagerSlidingTabStrip. The adapter is
 * built and bound in initViews, and each tab is a TabFragment_SavantCity_rule given its 1-based
 * position; initData has nothing to load.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class Activity_Savant_City_rule extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mGoBack;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @ViewInject(R.id.Savat_CityRule_ViewPager)
    private ViewPager mViewPager;

    @ViewInject(R.id.Savat_CityRule_TabPageIndicator)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    private SavantCityRuleAdapter mAdapter;

    @Override
    protected void initViews() {

        ViewUtils.inject(this);
        mGoBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("贤者之城说明");
        initAdapter();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.GoBack__ImageButton})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The null check keeps the first adapter and strip binding if this is called again.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new SavantCityRuleAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
            mPagerSlidingTabStrip.setViewPager(mViewPager);
        }
    }

    public class SavantCityRuleAdapter extends FragmentPagerAdapter {

        private String mTitles[] = new String[] { "贤者之城说明", "贤者守则", "等级权限说明" };

        private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

        /**
         * All three fragments are created up front. Positions 0 to 2 receive arguments 1 to 3 in
         * the same order as mTitles, and getItem hands back the held instance.
         */
        public SavantCityRuleAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < mTitles.length; i++) {
                mFragments.add(TabFragment_SavantCity_rule.newInstance(i + 1));
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_savant_city_rule;
    }

}
