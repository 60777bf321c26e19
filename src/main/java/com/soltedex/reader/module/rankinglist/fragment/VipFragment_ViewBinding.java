/*
 * Binds the VipFragment view fields to views found in a source view, routes clicks on four
 * LinearLayouts to the fragment's onClick, and undoes all of it in unbind. The constructor looks
 * up each required view by id and casts it to the field's type. It also keeps the four clickable
 * views in private fields so unbind can detach their listeners later. Each instance can be unbound
 * once: unbind clears target first, so a second call finds it null and throws.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.youth.banner.Banner;

public class VipFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private VipFragment target;

  /**
   * This field and the three below each hold one clickable view, so unbind can remove its listener
   * without searching the layout again.
   */
  private View view2131297882;

  private View view2131297872;

  private View view2131297849;

  private View view2131297855;

  @UiThread
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type, and the quoted text names the field in that message.
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.long_recommend_topBanner, "field 'mTopBanner'", Banner.class);
    target.fragmentLongRecommendScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_longRecommend_ScrollView, "field 'fragmentLongRecommendScrollView'", PullToRefreshScrollView.class);
    target.longRecommendTopView = Utils.findRequiredViewAsType(source, R.id.long_recommend_topView, "field 'longRecommendTopView'", RelativeLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.product_progress_view = Utils.findRequiredViewAsType(source, R.id.product_progress_view, "field 'product_progress_view'", ProductProgressBar.class);
    // The view is looked up once and serves both the field and the click listener, so the
    // description names both the field and the method it must satisfy.
    view = Utils.findRequiredView(source, R.id.ll_vip_books, "field 'llVipBooks' and method 'onClick'");
    target.llVipBooks = Utils.castView(view, R.id.ll_vip_books, "field 'llVipBooks'", LinearLayout.class);
    view2131297882 = view;
    // All four listeners call the same target.onClick, so that method must tell the views apart by
    // the id of the View it receives; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today_price, "field 'llTodayPrice' and method 'onClick'");
    target.llTodayPrice = Utils.castView(view, R.id.ll_today_price, "field 'llTodayPrice'", LinearLayout.class);
    view2131297872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_outstanding, "field 'llOutstanding' and method 'onClick'");
    target.llOutstanding = Utils.castView(view, R.id.ll_outstanding, "field 'llOutstanding'", LinearLayout.class);
    view2131297849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ranking, "field 'llRanking' and method 'onClick'");
    target.llRanking = Utils.castView(view, R.id.ll_ranking, "field 'llRanking'", LinearLayout.class);
    view2131297855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // Reading target before clearing it turns a second unbind into an IllegalStateException rather
    // than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBanner = null;
    target.fragmentLongRecommendScrollView = null;
    target.longRecommendTopView = null;
    target.ll_loading = null;
    target.product_progress_view = null;
    target.llVipBooks = null;
    target.llTodayPrice = null;
    target.llOutstanding = null;
    target.llRanking = null;

    // The anonymous listeners capture target, so they are removed here so the views stop referring
    // to the fragment.
    view2131297882.setOnClickListener(null);
    view2131297882 = null;
    view2131297872.setOnClickListener(null);
    view2131297872 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
    view2131297855.setOnClickListener(null);
    view2131297855 = null;
  }
}
