/*
 * Binds BoyFragment's banner, scroll view, loading views, progress bar, icons and texts to views
 * found by id in the given layout. It also routes clicks on the today, outstanding, ranking and
 * class entries to BoyFragment's onClick. unbind sets every bound field to null and detaches those
 * four listeners; it may run only once for a given binding, because a second call finds target
 * cleared and throws.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.youth.banner.Banner;

public class BoyFragment_ViewBinding implements Unbinder {
  private BoyFragment target;

  /**
   * The four clickable entries are kept here so their listeners can still be removed in unbind
   * after the target's fields are set to null.
   */
  private View llTodayView;
  private View llOutstandingView;
  private View llRankingView;
  private View llClassView;

  @UiThread
  public BoyFragment_ViewBinding(final BoyFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // stated class, so the layout must contain all these ids.
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.long_recommend_topBanner, "field 'mTopBanner'", Banner.class);
    target.fragmentLongRecommendScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_longRecommend_ScrollView, "field 'fragmentLongRecommendScrollView'", PullToRefreshScrollView.class);
    target.longRecommendTopView = Utils.findRequiredViewAsType(source, R.id.long_recommend_topView, "field 'longRecommendTopView'", RelativeLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.product_progress_view = Utils.findRequiredViewAsType(source, R.id.product_progress_view, "field 'product_progress_view'", ProductProgressBar.class);
    target.rlTodayIcon = Utils.findRequiredViewAsType(source, R.id.rl_today_icon, "field 'rlTodayIcon'", RelativeLayout.class);
    View view;
    // The clickable entries are found once and then cast, so the same view both fills the field
    // and gets the click listener.
    view = Utils.findRequiredView(source, R.id.ll_today, "field 'llToday' and method 'onClick'");
    target.llToday = Utils.castView(view, R.id.ll_today, "field 'llToday'", LinearLayout.class);
    llTodayView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_outstanding, "field 'llOutstanding' and method 'onClick'");
    target.llOutstanding = Utils.castView(view, R.id.ll_outstanding, "field 'llOutstanding'", LinearLayout.class);
    llOutstandingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ranking, "field 'llRanking' and method 'onClick'");
    target.llRanking = Utils.castView(view, R.id.ll_ranking, "field 'llRanking'", LinearLayout.class);
    llRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onClick'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields are plain bindings with no click handling.
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.ivCopyright = Utils.findRequiredViewAsType(source, R.id.iv_copyright, "field 'ivCopyright'", ImageView.class);
    target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", ImageView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoyFragment target = this.target;
    // Throws when this binding was already cleared, which stops a double unbind from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBanner = null;
    target.fragmentLongRecommendScrollView = null;
    target.longRecommendTopView = null;
    target.ll_loading = null;
    target.product_progress_view = null;
    target.rlTodayIcon = null;
    target.llToday = null;
    target.llOutstanding = null;
    target.llRanking = null;
    target.llClass = null;
    target.tvToday = null;
    target.ivCopyright = null;
    target.ivRanking = null;
    target.ivClass = null;

    // Removing the listeners after nulling the fields drops the views' references to the fragment
    // through the click callbacks.
    llTodayView.setOnClickListener(null);
    llTodayView = null;
    llOutstandingView.setOnClickListener(null);
    llOutstandingView = null;
    llRankingView.setOnClickListener(null);
    llRankingView = null;
    llClassView.setOnClickListener(null);
    llClassView = null;
  }
}
