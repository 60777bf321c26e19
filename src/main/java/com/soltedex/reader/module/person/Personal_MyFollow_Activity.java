/*
 * Hosts a two-tab pager of follow lists titled "我关注的" and "关注我的", both built from
 * TabFragment_MyFollow with types 1 and 2. initViews attaches the pager adapter and binds the tab
 * strip to the pager. initData then opens the tab chosen by the intent's "Type" extra. The adapter
 * keeps each fragment in an activity field, so getItem creates each position's fragment at most
 * once per activity instance.
 */
package com.soltedex.reader.module.person;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Personal_MyFollow_Activity extends BaseActivity {

    private Fragment MyFollow_Fragment,FollowMe_Fragment;
    @ViewInject(R.id.bookshelf_psts)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    @ViewInject(R.id.viewPager_vp)
    private ViewPager mViewPage;

    private Context mContext;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_myfollow;
    }

    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mContext = this;
        mViewPage.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager()));
        mPagerSlidingTabStrip.setViewPager(mViewPage);
        mPagerSlidingTabStrip.setTextColor(Color.parseColor("#333333"));
        mPagerSlidingTabStrip.setTabPaddingLeftRight(0);
        mPagerSlidingTabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        mPagerSlidingTabStrip.setShouldExpand(true);
    }

    @Override
    protected void initData() {
        // A Type of 0 opens the first tab and 1 the second; a missing extra defaults to 0.
        int Type = getIntent().getIntExtra("Type",0);
        mViewPage.setCurrentItem(Type);
    }


    @OnClick({R.id.GoBack__ImageButton})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
        }
    }

    private class MyTabPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"我关注的", "关注我的"};

        public MyTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed by position, in the same order as the cases in getItem.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Position 0 uses type 1 and position 1 uses type 2, matching the order of
                    // titles.
                    if (MyFollow_Fragment == null)
                        MyFollow_Fragment = TabFragment_MyFollow.newInstance(1);
                    return MyFollow_Fragment;
                case 1:
                    if (FollowMe_Fragment == null)
                        FollowMe_Fragment = TabFragment_MyFollow.newInstance(2);
                    return FollowMe_Fragment;
            }
            // Not reached through the pager, because getCount limits positions to 0 and 1.
            return null;
        }
    }
}
