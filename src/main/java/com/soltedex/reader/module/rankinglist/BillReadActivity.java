/*
 * Shows a four-page bill screen with one BillReadDetailView per page, four tab labels, and an
 * indicator bar a quarter of the screen wide. Label taps set the label colors and move the pager.
 * Swipes go through MyOnPagerChangeListener, which recolors the labels and calls init on the newly
 * selected page. Page 0 gets init called directly at the end of onCreate, because selecting it
 * there raises no page-selected event.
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
import com.soltedex.reader.module.rankinglist.view.BillReadDetailView;

import java.util.ArrayList;
import java.util.List;

public class BillReadActivity extends KanaBaseActivity {
  @BindView(R.id.toolbar_left_back_iv)
  ImageView toolbarLeftBackIv;
  @BindView(R.id.toolbar_title_center_tv)
  TextView toolbarTitleCenterTv;
  @BindView(R.id.tv_income)
  TextView tvIncome;
  @BindView(R.id.tv_buy)
  TextView tvBuy;
  @BindView(R.id.tv_recharge)
  TextView tvRecharge;
  @BindView(R.id.tv_take)
  TextView tvTake;
  @BindView(R.id.iv_checked)
  LinearLayout ivChecked;
  @BindView(R.id.viewpager)
  ViewPager viewpager;

  private int screenWidth;
  private List<View> views = new ArrayList<View>();
  /**
   * Holds the page objects, not just their views, so init can be called on the page at a given
   * index. Slot i matches index i in views.
   */
  private BillReadDetailView[] bookTypeViews = new BillReadDetailView[4];

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bill_read);
    ButterKnife.bind(this);
    toolbarLeftBackIv.setVisibility(View.VISIBLE);
    toolbarTitleCenterTv.setVisibility(View.VISIBLE);
    toolbarTitleCenterTv.setText("账单明细");
    initTabLineWidth();
    // Builds the pages with arguments 1 to 4 in tab order, so income, buy, recharge and take
    // occupy indices 0 to 3.
    for (int i = 0; i < 4; i++) {
      bookTypeViews[i] = new BillReadDetailView(this, i + 1);
      views.add(bookTypeViews[i].getView());
    }

    PagerAdapter mPagerAdapter = new PagerAdapter() {

      @Override
      public int getCount() {
        return views.size();
      }

      // Pages are built once and reused. The returned view doubles as the key that
      // isViewFromObject compares by identity.
      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page only when the index is within the list.
        if (position < views.size()) {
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
    viewpager.setOnPageChangeListener(new MyOnPagerChangeListener());
    // Only the first page is initialized here; the rest wait until onPageSelected reaches them.
    // The listener is set after setCurrentItem(0), so it never sees page 0 selected at start.
    bookTypeViews[0].init();
  }

  @OnClick({R.id.toolbar_left_back_iv, R.id.tv_income, R.id.tv_buy, R.id.tv_recharge, R.id.tv_take})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.toolbar_left_back_iv:
        finish();
        break;
      case R.id.tv_income:
        // Each case gives the selected color to one label and the other color to the remaining
        // three, then moves the pager. When the page actually changes, this also triggers
        // onPageSelected and that page's init.
        setTextColor("#333333", "#737373", "#737373", "#737373");
        viewpager.setCurrentItem(0);
        break;
      case R.id.tv_buy:
        setTextColor("#737373", "#333333", "#737373", "#737373");
        viewpager.setCurrentItem(1);
        break;
      case R.id.tv_recharge:
        setTextColor("#737373", "#737373", "#333333", "#737373");
        viewpager.setCurrentItem(2);
        break;
      case R.id.tv_take:
        setTextColor("#737373", "#737373", "#737373", "#333333");
        viewpager.setCurrentItem(3);
        break;
    }
  }

  private void initTabLineWidth() {
    DisplayMetrics dm = new DisplayMetrics();
    getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;

    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked.getLayoutParams();
    // The bar is one tab wide: a 1080 px screen gives a 270 px bar.
    lp.width = screenWidth / 4;
    ivChecked.setLayoutParams(lp);
  }

  private void setTextColor(String s1, String s2, String s3, String s4) {
    tvIncome.setTextColor(Color.parseColor(s1));
    tvBuy.setTextColor(Color.parseColor(s2));
    tvRecharge.setTextColor(Color.parseColor(s3));
    tvTake.setTextColor(Color.parseColor(s4));
  }

  private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

    public void onPageSelected(int arg0) {
      switch (arg0) {
        case 0:
          setTextColor("#333333", "#737373", "#737373", "#737373");
          break;
        case 1:
          setTextColor("#737373", "#333333", "#737373", "#737373");
          break;
        case 2:
          setTextColor("#737373", "#737373", "#333333", "#737373");
          break;
        case 3:
          setTextColor("#737373", "#737373", "#737373", "#333333");
          break;
      }
      // Runs on every selection, including a return to a page already visited, so init is called
      // again each time. arg0 indexes the four-slot array, matching the four pages.
      bookTypeViews[arg0].init();
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked.getLayoutParams();
      // The offset is computed in float and then truncated. For example, position 1 with offset
      // 0.25 on a 1080 px screen gives 1.25 * 1080 / 4 = 337.5, stored as 337.
      lp.leftMargin = (int) ((arg0 + arg1) * screenWidth / 4);
      ivChecked.setLayoutParams(lp);
    }

    public void onPageScrollStateChanged(int arg0) {

    }
  }
}
