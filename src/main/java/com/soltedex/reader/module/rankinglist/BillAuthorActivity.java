/*
 * Shows a two-page bill screen: a pager holding two BillAuthorDetailView pages, two tab labels,
 * and an indicator bar that slides under them. Tapping a label and swiping the pager both lead to
 * setTextColor, which marks the chosen label in the darker color and the other one in the lighter
 * color. Meanwhile onPageScrolled moves the bar by half the screen width per page.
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
import com.soltedex.reader.module.rankinglist.view.BillAuthorDetailView;

import java.util.ArrayList;
import java.util.List;

public class BillAuthorActivity extends KanaBaseActivity {
  @BindView(R.id.toolbar_left_back_iv)
  ImageView toolbarLeftBackIv;
  @BindView(R.id.toolbar_title_center_tv)
  TextView toolbarTitleCenterTv;
  @BindView(R.id.tv_update)
  TextView tvUpdate;
  @BindView(R.id.tv_take)
  TextView tvTake;
  @BindView(R.id.iv_checked)
  LinearLayout ivChecked;
  @BindView(R.id.viewpager)
  ViewPager viewpager;

  /**
   * Width of the display in pixels. It is read once in initTabLineWidth and reused for every
   * scroll offset.
   */
  private int screenWidth;
  private List<View> views = new ArrayList();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bill_author);
    // Binding must come after setContentView, because the views are looked up in the window's
    // content.
    ButterKnife.bind(this);
    toolbarLeftBackIv.setVisibility(View.VISIBLE);
    toolbarTitleCenterTv.setVisibility(View.VISIBLE);
    toolbarTitleCenterTv.setText("账单明细");
    initTabLineWidth();

    // The order of pages here fixes the indices used by onClick, onPageSelected and the indicator
    // math: index 0 goes with tv_update and index 1 with tv_take.
    views.add(new BillAuthorDetailView(this, 1).getView());
    views.add(new BillAuthorDetailView(this, 2).getView());

    PagerAdapter mPagerAdapter = new PagerAdapter() {

      @Override
      public int getCount() {
        return views.size();
      }

      // Pages are created once above and reused. The adapter only attaches and detaches them, and
      // returns the view itself as the page key that isViewFromObject compares by identity.
      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        // This guard keeps removeView from being called with an index outside the list.
        if(position<views.size()){
          ((ViewPager) container).removeView(views.get(position));
        }
      }

      @Override
      public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
      }

    };
    viewpager.setAdapter(mPagerAdapter);
    viewpager.setCurrentItem(0);
    // The listener is attached after setCurrentItem(0), so selecting page 0 here does not run
    // onPageSelected.
    viewpager.setOnPageChangeListener(new MyOnPagerChangeListener());
  }

  @OnClick({R.id.toolbar_left_back_iv, R.id.tv_update, R.id.tv_take})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.toolbar_left_back_iv:
        finish();
        break;
      case R.id.tv_update:
        setTextColor("#333333", "#737373");
        viewpager.setCurrentItem(0);
        break;
      case R.id.tv_take:
        setTextColor("#737373", "#333333");
        viewpager.setCurrentItem(1);
        break;
    }
  }

  private void initTabLineWidth() {
    DisplayMetrics dm = new DisplayMetrics();
    getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;

    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked.getLayoutParams();
    // The bar spans one tab: on a 1080 px wide screen it becomes 540 px.
    lp.width = screenWidth / 2;
    ivChecked.setLayoutParams(lp);
  }

  private void setTextColor(String s1, String s2) {
    tvUpdate.setTextColor(Color.parseColor(s1));
    tvTake.setTextColor(Color.parseColor(s2));
  }

  private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Recolors the labels when a swipe settles on a page. Indices other than 0 and 1 leave the
     * colors unchanged.
     */
    public void onPageSelected(int arg0) {
      switch (arg0) {
        case 0:
          setTextColor("#333333", "#737373");
          break;
        case 1:
          setTextColor("#737373", "#333333");
          break;
      }
    }

    public void onPageScrolled(int position, float arg1, int arg2) {
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked.getLayoutParams();
      // Position plus the fractional offset gives a continuous page index. For example, position 0
      // with offset 0.5 on a 1080 px screen gives 0.5 * 1080 / 2 = 270 px, which places the bar
      // halfway between the two tabs.
      lp.leftMargin = (int) ((position + arg1) * screenWidth / 2);
      ivChecked.setLayoutParams(lp);
    }

    public void onPageScrollStateChanged(int arg0) {

    }
  }
}
