/*
 * Connects EditorRecommendActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. It gives the back icon and the seven tab labels click
 * listeners that forward to onViewClicked. Clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners after nulling the activity's fields. unbind
 * clears the target reference first, so it works once and a second call throws.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class EditorRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private EditorRecommendActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener; views without
   * click handling, such as the title and the pager, are not stored.
   */
  private View view2131298896;

  private View view2131299269;

  private View view2131299274;

  private View view2131299273;

  private View view2131299268;

  private View view2131299267;

  private View view2131299272;

  private View view2131299271;

  @UiThread
  public EditorRecommendActivity_ViewBinding(EditorRecommendActivity target) {
    // Uses the window's decor view as the root to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorRecommendActivity_ViewBinding(final EditorRecommendActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and then cast, because it serves both the field and the click
    // listener; if the id is missing, findRequiredView throws, using this description in its
    // message.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onViewClicked'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title takes no clicks, so it is found and typed in one call and not kept in a field
    // here.
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_viewpager_one, "field 'tvViewpagerOne' and method 'onViewClicked'");
    target.tvViewpagerOne = Utils.castView(view, R.id.tv_viewpager_one, "field 'tvViewpagerOne'", TextView.class);
    view2131299269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_two, "field 'tvViewpagerTwo' and method 'onViewClicked'");
    target.tvViewpagerTwo = Utils.castView(view, R.id.tv_viewpager_two, "field 'tvViewpagerTwo'", TextView.class);
    view2131299274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_three, "field 'tvViewpagerThree' and method 'onViewClicked'");
    target.tvViewpagerThree = Utils.castView(view, R.id.tv_viewpager_three, "field 'tvViewpagerThree'", TextView.class);
    view2131299273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_four, "field 'tvViewpagerFour' and method 'onViewClicked'");
    target.tvViewpagerFour = Utils.castView(view, R.id.tv_viewpager_four, "field 'tvViewpagerFour'", TextView.class);
    view2131299268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_five, "field 'tvViewpagerFive' and method 'onViewClicked'");
    target.tvViewpagerFive = Utils.castView(view, R.id.tv_viewpager_five, "field 'tvViewpagerFive'", TextView.class);
    view2131299267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_six, "field 'tvViewpagerSix' and method 'onViewClicked'");
    target.tvViewpagerSix = Utils.castView(view, R.id.tv_viewpager_six, "field 'tvViewpagerSix'", TextView.class);
    view2131299272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_seven, "field 'tvViewpagerSeven' and method 'onViewClicked'");
    target.tvViewpagerSeven = Utils.castView(view, R.id.tv_viewpager_seven, "field 'tvViewpagerSeven'", TextView.class);
    view2131299271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Indicator and pager are only assigned; neither takes clicks.
    target.llChecked = Utils.findRequiredViewAsType(source, R.id.ll_checked, "field 'llChecked'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorRecommendActivity target = this.target;
    // A second call stops here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so it no longer holds the bound views.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.tvViewpagerOne = null;
    target.tvViewpagerTwo = null;
    target.tvViewpagerThree = null;
    target.tvViewpagerFour = null;
    target.tvViewpagerFive = null;
    target.tvViewpagerSix = null;
    target.tvViewpagerSeven = null;
    target.llChecked = null;
    target.viewpager = null;

    // Removing each listener drops the view's link to the activity through the anonymous listener
    // that captured target.
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131299269.setOnClickListener(null);
    view2131299269 = null;
    view2131299274.setOnClickListener(null);
    view2131299274 = null;
    view2131299273.setOnClickListener(null);
    view2131299273 = null;
    view2131299268.setOnClickListener(null);
    view2131299268 = null;
    view2131299267.setOnClickListener(null);
    view2131299267 = null;
    view2131299272.setOnClickListener(null);
    view2131299272 = null;
    view2131299271.setOnClickListener(null);
    view2131299271 = null;
  }
}
