/*
 * Shows the city's members in five rank tabs, each a TabFragment_SavantCity_SavantList built with
 * rank 1 to 5. The caller passes "SavantNums", the per-rank counts, and "Savanttatol", the total.
 * initData reads both before building the adapter, because the adapter's constructor writes the
 * counts into the tab titles.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.NewPagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class Activity_SavantCity_SavantList extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mGoBack;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @ViewInject(R.id.Savat_SavantList_ViewPager)
    private ViewPager mViewPager;

    @ViewInject(R.id.Savat_SavantList_TabPageIndicator)
    private NewPagerSlidingTabStrip mPagerSlidingTabStrip;

    @ViewInject(R.id.Savat_SavantList_savantNum)
    private TextView savantNum;

    /**
     * Indexed by tab position in mTitles order, so it must hold at least five entries.
     */
    private int[] savantNums;

    private int savanttatolnum;

    private SavantListPageAdapter mAdapter;

    @Override
    protected void initViews() {

        ViewUtils.inject(this);
        mGoBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("贤者之城成员");
    }

    @Override
    protected void initData() {
        savantNums = getIntent().getIntArrayExtra("SavantNums");
        savanttatolnum = getIntent().getIntExtra("Savanttatol", 0);
        // Index 4 is just past the four-character prefix "城内共有", and the end adds the digit count.
        // For a total of 128 the span covers 4 to 7, which colours "128".
        SpannableString str = new SpannableString("城内共有" + savanttatolnum + "位贤者");
        ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#ff9500"));
        str.setSpan(color, 4, (4 + ("" + savanttatolnum).length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        savantNum.setText(str);
        initAdapter();
    }

    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new SavantListPageAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
            mPagerSlidingTabStrip.setViewPager(mViewPager);
        }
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

    public class SavantListPageAdapter extends FragmentPagerAdapter {

        /**
         * The constructor appends each count on a new line, so a count of 12 turns the first title
         * into "实习贤者\n(12)". The array belongs to the adapter instance, so each adapter appends
         * only once.
         */
        private String mTitles[] = new String[] { "实习贤者", "初级贤者", "中级贤者", "高级贤者", "大贤者"};

        private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

        public SavantListPageAdapter(FragmentManager fm) {
            super(fm);

            for (int i = 0; i < mTitles.length; i++) {
                // Fragments are created eagerly and held; getItem returns the stored instance, and
                // the rank argument is the position plus one.
                mFragments.add(TabFragment_SavantCity_SavantList.newInstance(i + 1));

                mTitles[i] = mTitles[i] + "\n(" + savantNums[i] + ")";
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
        return R.layout.activity_savantcity_savantlist;
    }

}
