/*
 * Binds the recommendation page's views from a root view into fields of HomePageRecommendFragment
 * and sends taps on the two ad images to its onClick with Butter Knife's debouncing listener.
 * unbind clears the fields and then removes both listeners through saved view references, and it
 * may run only once after construction.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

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
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

/**
 * Keeps the fragment and the two clickable ad views so unbind can reverse the binding.
 */
public class HomePageRecommendFragment_ViewBinding implements Unbinder {
  private HomePageRecommendFragment target;

  /**
   * Saved separately because unbind nulls the fragment's mAdBanner fields before it detaches their
   * listeners.
   */
  private View mAdBanner1ClickView;
  private View mAdBanner2ClickView;

  /**
   * Every id below must be present in source with a compatible type, or Utils throws an
   * IllegalStateException naming the field.
   */
  @UiThread
  public HomePageRecommendFragment_ViewBinding(final HomePageRecommendFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.long_recommend_topBanner, "field 'mTopBanner'", Banner.class);
    // Found as a plain View first so the same object can be cast into the field, saved, and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.long_recommend_adBanner1, "field 'mAdBanner1' and method 'onClick'");
    target.mAdBanner1 = Utils.castView(view, R.id.long_recommend_adBanner1, "field 'mAdBanner1'", RoundedImageView.class);
    mAdBanner1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both ad listeners call the same onClick, so the fragment has to tell the two banners
        // apart itself.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.long_recommend_adBanner2, "field 'mAdBanner2' and method 'onClick'");
    target.mAdBanner2 = Utils.castView(view, R.id.long_recommend_adBanner2, "field 'mAdBanner2'", RoundedImageView.class);
    mAdBanner2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.fragmentLongRecommendScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_longRecommend_ScrollView, "field 'fragmentLongRecommendScrollView'", PullToRefreshScrollView.class);
    target.longRecommendTopView = Utils.findRequiredViewAsType(source, R.id.long_recommend_topView, "field 'longRecommendTopView'", RelativeLayout.class);
    // Stored as an untyped View with no listener.
    target.mMiddleAdLayout = Utils.findRequiredView(source, R.id.long_recommend_middle_ad_layout, "field 'mMiddleAdLayout'");
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.product_progress_view = Utils.findRequiredViewAsType(source, R.id.product_progress_view, "field 'product_progress_view'", ProductProgressBar.class);
  }

  /**
   * The first call nulls target and later calls throw; after that the fields are cleared, then
   * both ad listeners are removed so the views stop referencing the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBanner = null;
    target.mAdBanner1 = null;
    target.mAdBanner2 = null;
    target.fragmentLongRecommendScrollView = null;
    target.longRecommendTopView = null;
    target.mMiddleAdLayout = null;
    target.ll_loading = null;
    target.product_progress_view = null;

    // Depends on both click views having been set in the constructor.
    mAdBanner1ClickView.setOnClickListener(null);
    mAdBanner1ClickView = null;
    mAdBanner2ClickView.setOnClickListener(null);
    mAdBanner2ClickView = null;
  }
}
