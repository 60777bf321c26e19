/*
 * Binds five views of an OutstandingFragment (banner, pull-to-refresh scroll view, top layout,
 * loading layout and progress bar) into its fields, and clears them again. The constructor looks
 * each id up under source and casts it. unbind nulls those fields and drops the stored target, so
 * it can succeed only once per binding.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.youth.banner.Banner;

public class OutstandingFragment_ViewBinding implements Unbinder {
  private OutstandingFragment target;

  @UiThread
  public OutstandingFragment_ViewBinding(OutstandingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent under source or the view is of another
    // type. The quoted field name is used only in that error message.
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.long_recommend_topBanner, "field 'mTopBanner'", Banner.class);
    target.fragmentLongRecommendScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_longRecommend_ScrollView, "field 'fragmentLongRecommendScrollView'", PullToRefreshScrollView.class);
    target.longRecommendTopView = Utils.findRequiredViewAsType(source, R.id.long_recommend_topView, "field 'longRecommendTopView'", RelativeLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.product_progress_view = Utils.findRequiredViewAsType(source, R.id.product_progress_view, "field 'product_progress_view'", ProductProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutstandingFragment target = this.target;
    // A second unbind finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBanner = null;
    target.fragmentLongRecommendScrollView = null;
    target.longRecommendTopView = null;
    target.ll_loading = null;
    target.product_progress_view = null;
  }
}
