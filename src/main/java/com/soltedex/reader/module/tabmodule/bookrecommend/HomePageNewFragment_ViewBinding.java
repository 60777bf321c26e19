/*
 * Looks up the home page's views by id in a root view, stores them in fields of
 * HomePageNewFragment, and routes taps on twelve of them to the fragment's onClick through Butter
 * Knife's DebouncingOnClickListener. The constructor does all of the lookups and listener wiring
 * in one pass, so every field is set by the time it returns. unbind reverses this: it clears the
 * fragment's view fields, then detaches each listener through the view references this class
 * keeps. The binding must be built before unbind is called, and unbind can run only once.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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
import com.soltedex.reader.module.rankinglist.bannerview.banner.BannerView;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment and the clickable views between construction and unbind, so unbind can later
 * clear the fields and remove the listeners that the constructor set.
 */
public class HomePageNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which is how a second unbind
   * call is detected and rejected.
   */
  private HomePageNewFragment target;

  /**
   * Private copies of each view that got a click listener, kept because unbind nulls the
   * fragment's own fields before it removes the listeners.
   */
  private View ivSearchClickView;
  private View llTodayClickView;
  private View llOutstandingClickView;
  private View llRankingClickView;
  private View llClassClickView;
  private View tvGirlClickView;
  private View llGirlClickView;
  private View tvBoyClickView;
  private View llBoyClickView;
  private View toolbarLeftIvClickView;
  private View tvVipClickView;
  private View tvFreeClickView;

  /**
   * Precondition: source must contain every id used below with a compatible view type; Utils
   * throws an IllegalStateException naming the quoted field when an id is absent or the cast
   * fails, so a layout change that drops or retypes one of these views breaks binding here.
   */
  @UiThread
  public HomePageNewFragment_ViewBinding(final HomePageNewFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so the same instance can be cast into the field, remembered,
    // and given a listener.
    View view;
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.long_recommend_topBanner, "field 'mTopBanner'", Banner.class);
    target.mAdBanner1 = Utils.findRequiredViewAsType(source, R.id.long_recommend_adBanner1, "field 'mAdBanner1'", RoundedImageView.class);
    target.mAdBanner2 = Utils.findRequiredViewAsType(source, R.id.long_recommend_adBanner2, "field 'mAdBanner2'", RoundedImageView.class);
    target.fragmentLongRecommendScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_longRecommend_ScrollView, "field 'fragmentLongRecommendScrollView'", PullToRefreshScrollView.class);
    target.longRecommendTopView = Utils.findRequiredViewAsType(source, R.id.long_recommend_topView, "field 'longRecommendTopView'", RelativeLayout.class);
    // Found without a type check, so the field receives whatever plain View sits at this id.
    target.mMiddleAdLayout = Utils.findRequiredView(source, R.id.long_recommend_middle_ad_layout, "field 'mMiddleAdLayout'");
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.product_progress_view = Utils.findRequiredViewAsType(source, R.id.product_progress_view, "field 'product_progress_view'", ProductProgressBar.class);
    target.viewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // Lookup and cast are split for clickable views; the description mentions both the field and
    // the onClick method so a failure message shows both uses.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // Remembered here because target.ivSearch is nulled in unbind before the listener is removed.
    ivSearchClickView = view;
    // Each of the twelve listeners forwards the tapped view to the same target.onClick, so that
    // method has to tell the sources apart, for example by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is the final constructor parameter captured by the anonymous class, so the
        // listener keeps a reference to the fragment until unbind removes it.
        target.onClick(clicked);
      }
    });
    target.rlTodayIcon = Utils.findRequiredViewAsType(source, R.id.rl_today_icon, "field 'rlTodayIcon'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_today, "field 'llToday' and method 'onClick'");
    target.llToday = Utils.castView(view, R.id.ll_today, "field 'llToday'", LinearLayout.class);
    llTodayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_outstanding, "field 'llOutstanding' and method 'onClick'");
    target.llOutstanding = Utils.castView(view, R.id.ll_outstanding, "field 'llOutstanding'", LinearLayout.class);
    llOutstandingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ranking, "field 'llRanking' and method 'onClick'");
    target.llRanking = Utils.castView(view, R.id.ll_ranking, "field 'llRanking'", LinearLayout.class);
    llRankingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onClick'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewTopBg2 = Utils.findRequiredView(source, R.id.view_top_bg2, "field 'viewTopBg2'");
    target.llGenderTitle = Utils.findRequiredViewAsType(source, R.id.ll_gender_title, "field 'llGenderTitle'", LinearLayout.class);
    target.ivGirl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
    // tvGirl and llGirl are wired separately, each with its own listener calling the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_girl, "field 'tvGirl' and method 'onClick'");
    target.tvGirl = Utils.castView(view, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    tvGirlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_girl, "field 'llGirl' and method 'onClick'");
    target.llGirl = Utils.castView(view, R.id.ll_girl, "field 'llGirl'", LinearLayout.class);
    llGirlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivBoy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
    // tvBoy and llBoy follow the same pattern as the girl views above, each forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.tv_boy, "field 'tvBoy' and method 'onClick'");
    target.tvBoy = Utils.castView(view, R.id.tv_boy, "field 'tvBoy'", TextView.class);
    tvBoyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_boy, "field 'llBoy' and method 'onClick'");
    target.llBoy = Utils.castView(view, R.id.ll_boy, "field 'llBoy'", LinearLayout.class);
    llBoyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.ivCopyright = Utils.findRequiredViewAsType(source, R.id.iv_copyright, "field 'ivCopyright'", ImageView.class);
    target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", ImageView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_iv, "field 'toolbarLeftIv' and method 'onClick'");
    // The view at this id must be a CircleImageView or the cast throws.
    target.toolbarLeftIv = Utils.castView(view, R.id.toolbar_left_iv, "field 'toolbarLeftIv'", CircleImageView.class);
    toolbarLeftIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Not clickable here, so only the field is set and unbind only nulls it.
    target.toolbarViewUnreadMessage = Utils.findRequiredView(source, R.id.toolbar_view_unread_message, "field 'toolbarViewUnreadMessage'");
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onClick'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    tvVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Last binding; once the constructor returns, all fields and all twelve listeners are in
    // place.
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'onClick'");
    target.tvFree = Utils.castView(view, R.id.tv_free, "field 'tvFree'", TextView.class);
    tvFreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Releases the views in two steps: first the fragment's fields, then the listeners and the saved
   * click views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageNewFragment target = this.target;
    // A second call, or one after the first has begun, fails with this exception because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so any later unbind attempt hits the exception above.
    this.target = null;

    // The fragment's fields are nulled so it no longer holds views after unbind.
    target.mTopBanner = null;
    target.mAdBanner1 = null;
    target.mAdBanner2 = null;
    target.fragmentLongRecommendScrollView = null;
    target.longRecommendTopView = null;
    target.mMiddleAdLayout = null;
    target.ll_loading = null;
    target.product_progress_view = null;
    target.viewTopBg = null;
    target.bannerView = null;
    target.llTitle = null;
    target.ivSearch = null;
    target.rlTodayIcon = null;
    target.llToday = null;
    target.llOutstanding = null;
    target.llRanking = null;
    target.llClass = null;
    target.viewTopBg2 = null;
    target.llGenderTitle = null;
    target.ivGirl = null;
    target.tvGirl = null;
    target.llGirl = null;
    target.ivBoy = null;
    target.tvBoy = null;
    target.llBoy = null;
    target.tvToday = null;
    target.ivCopyright = null;
    target.ivRanking = null;
    target.ivClass = null;
    target.toolbarLeftIv = null;
    target.toolbarViewUnreadMessage = null;
    target.tvVip = null;
    target.viewLine = null;
    target.viewpager = null;
    target.tvFree = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // captured target; this relies on the click view fields set in the constructor, so unbind must
    // follow a completed constructor.
    ivSearchClickView.setOnClickListener(null);
    ivSearchClickView = null;
    llTodayClickView.setOnClickListener(null);
    llTodayClickView = null;
    llOutstandingClickView.setOnClickListener(null);
    llOutstandingClickView = null;
    llRankingClickView.setOnClickListener(null);
    llRankingClickView = null;
    llClassClickView.setOnClickListener(null);
    llClassClickView = null;
    tvGirlClickView.setOnClickListener(null);
    tvGirlClickView = null;
    llGirlClickView.setOnClickListener(null);
    llGirlClickView = null;
    tvBoyClickView.setOnClickListener(null);
    tvBoyClickView = null;
    llBoyClickView.setOnClickListener(null);
    llBoyClickView = null;
    toolbarLeftIvClickView.setOnClickListener(null);
    toolbarLeftIvClickView = null;
    tvVipClickView.setOnClickListener(null);
    tvVipClickView = null;
    tvFreeClickView.setOnClickListener(null);
    tvFreeClickView = null;
  }
}
