/*
 * Binds BookClassRecommendFragment's views: it finds six required views inside the given root by
 * id and assigns them to the fragment's fields. Lookups run in the constructor, and each throws if
 * its id is absent or the view has a different type. unbind() nulls the same fields so the
 * fragment no longer holds its old view tree, and refuses a second call. No listeners are
 * attached, so there is nothing else to undo.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.youth.banner.Banner;

public class BookClassRecommendFragment_ViewBinding implements Unbinder {
  private BookClassRecommendFragment target;

  @UiThread
  public BookClassRecommendFragment_ViewBinding(BookClassRecommendFragment target, View source) {
    // The target is kept only so unbind() can reach its fields later.
    this.target = target;

    // Each lookup is limited to the source view passed in, usually the fragment's inflated layout,
    // not the whole activity window.
    target.bookClassRecommendTopBanner = Utils.findRequiredViewAsType(source, R.id.bookClass_recommend_topBanner, "field 'bookClassRecommendTopBanner'", Banner.class);
    target.fragmentBookClassScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_bookClass_ScrollView, "field 'fragmentBookClassScrollView'", PullToRefreshScrollView.class);
    target.bookClassRecommendTopView = Utils.findRequiredViewAsType(source, R.id.bookClass_recommend_topView, "field 'bookClassRecommendTopView'", RelativeLayout.class);
    target.mChildClassList = Utils.findRequiredViewAsType(source, R.id.bookClass_recommend_childClass, "field 'mChildClassList'", RecyclerView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.product_progress_view = Utils.findRequiredViewAsType(source, R.id.product_progress_view, "field 'product_progress_view'", ProductProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookClassRecommendFragment target = this.target;
    // Clearing the target first makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookClassRecommendTopBanner = null;
    target.fragmentBookClassScrollView = null;
    target.bookClassRecommendTopView = null;
    target.mChildClassList = null;
    target.ll_loading = null;
    target.product_progress_view = null;
  }
}
