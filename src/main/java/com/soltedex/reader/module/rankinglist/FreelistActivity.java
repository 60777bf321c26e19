/*
 * Shows a two-page ViewPager under a boy tab and a girl tab, coloring the selected tab and sliding
 * an underline beneath it. onCreate binds views, sizes the underline from the screen width, builds
 * both pages up front and opens on the page given by the "mGender" intent extra. The page-change
 * listener shares screenWidth with initTabLineWidth to move the underline during a swipe, and it
 * recolors the tabs once a page settles. Tab clicks only change the current page, so every visual
 * update goes through the listener.
 */
package com.soltedex.reader.module.rankinglist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.rankinglist.view.FreelistView;

import java.util.ArrayList;
import java.util.List;

public class FreelistActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.iv_boy)
    ImageView ivBoy;
    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.ll_boy)
    LinearLayout llBoy;
    @BindView(R.id.iv_girl)
    ImageView ivGirl;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.iv_checked)
    LinearLayout ivChecked;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Screen width in pixels, set once in initTabLineWidth and read by the pager listener; it
     * stays 0 if that method has not run.
     */
    private int screenWidth;
    /**
     * Holds both page views, created once and kept for the whole activity; the adapter adds and
     * removes these same instances rather than building new ones.
     */
    private List<View> views = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freelist);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("免费专区");
        // A missing extra falls back to 0, the first page; the value is used directly as a page
        // index, so only 0 and 1 match a page.
        int mGender = getIntent().getIntExtra("mGender", 0);

        // Must run before the listener is attached, since onPageScrolled positions the underline
        // from screenWidth.
        initTabLineWidth();

        // Page 0, the boy tab, is built with argument 1 and page 1, the girl tab, with 0, matching
        // the indices used by onViewClicked and onPageSelected.
        views.add(new FreelistView(this, 1).getView());
        views.add(new FreelistView(this, 0).getView());
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The identity check works because instantiateItem returns the page view itself as
                // the page's key.
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A position beyond the list removes nothing.
                if (position < views.size()) {
                    ((ViewPager) container).removeView(views.get(position));
                }
            }

        };
        viewpager.setAdapter(adapter);
        // This is called before the listener is set, so onPageSelected does not run for the
        // starting page; the block below applies the girl-tab colors by hand when starting on page
        // 1.
        viewpager.setCurrentItem(mGender);
        viewpager.setOnPageChangeListener(new MyOnPagerChangeListener());

        if (mGender == 1) {
            tvBoy.setTextColor(Color.parseColor("#999999"));
            tvGirl.setTextColor(Color.parseColor("#FF5A54"));

            ivBoy.setImageResource(R.drawable.img_free_boy_normal);
            ivGirl.setImageResource(R.drawable.img_free_girl_check);
        }

    }

    //设置线的宽度
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked.getLayoutParams();
        // Integer division runs first: on a 1080-pixel screen, 1080 / 6 = 180, and times 3 gives
        // 540, half the width, so the underline covers one of the two tabs.
        lp.width = screenWidth / 6 * 3;
        ivChecked.setLayoutParams(lp);
    }

    @OnClick({R.id.toolbar_left_back_iv, R.id.ll_boy, R.id.ll_girl})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.ll_boy:
                // Only switches the page; colors and underline follow through
                // MyOnPagerChangeListener.
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_girl:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked.getLayoutParams();
            // The margin moves half a screen per page: at 1080 pixels, position 0 with offset 0.5
            // gives 270, and settling on page 1 gives 540.
            lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 2);
            ivChecked.setLayoutParams(lp);

        }

        @Override
        public void onPageSelected(int position) {
            // The selected tab's text turns #FF5A54 with its check icon, and the other tab turns
            // #999999 with its normal icon.
            switch (position) {
                case 0:
                    tvBoy.setTextColor(Color.parseColor("#FF5A54"));
                    tvGirl.setTextColor(Color.parseColor("#999999"));
                    ivBoy.setImageResource(R.drawable.img_free_boy_check);
                    ivGirl.setImageResource(R.drawable.img_free_girl_normal);
                    break;
                case 1:
                    tvBoy.setTextColor(Color.parseColor("#999999"));
                    tvGirl.setTextColor(Color.parseColor("#FF5A54"));
                    ivBoy.setImageResource(R.drawable.img_free_boy_normal);
                    ivGirl.setImageResource(R.drawable.img_free_girl_check);
                    break;

                default:
                    break;
            }
        }
    }
}
