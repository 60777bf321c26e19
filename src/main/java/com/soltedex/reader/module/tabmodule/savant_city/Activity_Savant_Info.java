/*
 * A personal center built from SavantInfoGroupAdapter's tabs and a RadioGroup. The group shows
 * only while the pager is dragging or settling from one of the first three pages, and hides once
 * the pager goes idle. On idle at a page below 3, that page's BaseFragment reports its state
 * through getState, and setRadioGroup checks the matching button. The "type" extra picks the start
 * page: 0 or absent gives page 0, 2 gives page 1, and other values leave the pager where it is.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.DensityUtils;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;
import com.soltedex.reader.module.tabmodule.savant_city.Adapter.SavantInfoGroupAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Activity_Savant_Info extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mGoBack;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @ViewInject(R.id.Savat_Info_ViewPager)
    private ViewPager mViewPager;

    @ViewInject(R.id.Savat_Info_TabPageIndicator)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    @ViewInject(R.id.Savat_Info_rg)
    private RadioGroup savat_info_rg;

    private SavantInfoGroupAdapter mSavantInfoGroupAdapter;

    private int mType;

    @Override
    protected void initViews() {

        ViewUtils.inject(this);
        mGoBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("贤者个人中心");
        initAdapter();
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The test reads the page current when the scroll state changes, so a drag that
                // starts from page 3 or later keeps the group hidden.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && mViewPager.getCurrentItem() < 3) {
                    savat_info_rg.setVisibility(View.VISIBLE);
                } else if (state == ViewPager.SCROLL_STATE_SETTLING && mViewPager.getCurrentItem() < 3) {
                    savat_info_rg.setVisibility(View.VISIBLE);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    savat_info_rg.setVisibility(View.GONE);
                    if (mViewPager.getCurrentItem() < 3) {
                        // Pages 0 to 2 must be BaseFragment subclasses for this cast to hold.
                        BaseFragment fragment = (BaseFragment) mSavantInfoGroupAdapter.getItem(mViewPager
                                .getCurrentItem());
                        setRadioGroup(fragment.getState());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, which selects the first page.
        mType = getIntent().getIntExtra("type", 0);
        switch (mType) {
            case 0:
                mViewPager.setCurrentItem(0);

                break;

            case 2:
                mViewPager.setCurrentItem(1);
                break;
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

    private void initAdapter() {
        if (mSavantInfoGroupAdapter == null) {
            mSavantInfoGroupAdapter = new SavantInfoGroupAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mSavantInfoGroupAdapter);
            mPagerSlidingTabStrip.setViewPager(mViewPager);
            mPagerSlidingTabStrip.setTabPaddingLeftRight(DensityUtils.dp2px(this, 5.0f));
            mPagerSlidingTabStrip.setShouldExpand(true);
        }
    }

    /*
     * 设置单选框
     */
    public void setRadioGroup(int i) {
        // Buttons sit at even child indexes, so state n checks child 2n; for example, state 1
        // checks child 2.
        i = i * 2;
        RadioButton radioButton = (RadioButton) savat_info_rg.getChildAt(i);
        radioButton.setChecked(true);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_savant_info;
    }

}
