/*
 * Connects BookReviewRecommendFragment's five view fields to views in an inflated layout and later
 * clears them. The constructor looks each id up in the source view and casts it to the field's
 * type. unbind nulls the same fields and drops the target. Binding must come first, and unbind may
 * run only once per binding.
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

public class BookReviewRecommendFragment_ViewBinding implements Unbinder {
  private BookReviewRecommendFragment target;

  @UiThread
  public BookReviewRecommendFragment_ViewBinding(BookReviewRecommendFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message.
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.bookReview_recommend_topBanner, "field 'mTopBanner'", Banner.class);
    target.mBookReviewScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_bookReview_ScrollView, "field 'mBookReviewScrollView'", PullToRefreshScrollView.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.bookReview_recommend_topView, "field 'mTopView'", RelativeLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.product_progress_view = Utils.findRequiredViewAsType(source, R.id.product_progress_view, "field 'product_progress_view'", ProductProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookReviewRecommendFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the fragment's null checks on these fields make it skip view work.
    target.mTopBanner = null;
    target.mBookReviewScrollView = null;
    target.mTopView = null;
    target.ll_loading = null;
    target.product_progress_view = null;
  }
}
