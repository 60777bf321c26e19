/*
 * Binds FreeFragment's views by id: a banner, a pull-to-refresh scroll view, the loading views,
 * and the icons and labels for four entries. The today, outstanding, ranking and class layouts
 * also get click listeners that forward to the fragment's onClick, so one method handles all four.
 * Those four views are also kept in this object, because unbind must remove their listeners after
 * the fragment's fields are nulled. Every lookup is required, so a missing or wrongly typed view
 * fails at construction time.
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

public class FreeFragment_ViewBinding implements Unbinder {
  private FreeFragment target;

  /**
   * Separate references to the four clickable views; they outlive the nulling of the target's
   * fields in unbind so their listeners can still be detached.
   */
  private View llTodayView;
  private View llOutstandingView;
  private View llRankingView;
  private View llClassView;

  @UiThread
  public FreeFragment_ViewBinding(final FreeFragment target, View source) {
    this.target = target;

    // Temporary reused for each clickable view: it is looked up once, cast into the typed field,
    // kept in its own field and given its listener.
    View view;
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.long_recommend_topBanner, "field 'mTopBanner'", Banner.class);
    target.fragmentLongRecommendScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_longRecommend_ScrollView, "field 'fragmentLongRecommendScrollView'", PullToRefreshScrollView.class);
    target.longRecommendTopView = Utils.findRequiredViewAsType(source, R.id.long_recommend_topView, "field 'longRecommendTopView'", RelativeLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.product_progress_view = Utils.findRequiredViewAsType(source, R.id.product_progress_view, "field 'product_progress_view'", ProductProgressBar.class);
    target.rlTodayIcon = Utils.findRequiredViewAsType(source, R.id.rl_today_icon, "field 'rlTodayIcon'", RelativeLayout.class);
    // The field name and method name in the description string appear in the error raised if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.ll_today, "field 'llToday' and method 'onClick'");
    target.llToday = Utils.castView(view, R.id.ll_today, "field 'llToday'", LinearLayout.class);
    llTodayView = view;
    // Debouncing listeners ignore further clicks that arrive before the current one has been
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the today entry, so onClick must tell the entries apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_outstanding, "field 'llOutstanding' and method 'onClick'");
    target.llOutstanding = Utils.castView(view, R.id.ll_outstanding, "field 'llOutstanding'", LinearLayout.class);
    llOutstandingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern again for the ranking entry.
    view = Utils.findRequiredView(source, R.id.ll_ranking, "field 'llRanking' and method 'onClick'");
    target.llRanking = Utils.castView(view, R.id.ll_ranking, "field 'llRanking'", LinearLayout.class);
    llRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the four clickable entries.
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onClick'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are plain fields with no listeners.
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.ivCopyright = Utils.findRequiredViewAsType(source, R.id.iv_copyright, "field 'ivCopyright'", ImageView.class);
    target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", ImageView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeFragment target = this.target;
    // A second unbind throws because the target was cleared on the first call.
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

    // The anonymous listeners hold the fragment, so removing them stops the views from keeping it
    // alive after unbind.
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
