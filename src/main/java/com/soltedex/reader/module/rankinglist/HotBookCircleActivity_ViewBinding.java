/*
 * Connects HotBookCircleActivity to its layout. Each bound view is looked up by id, checked, cast
 * and stored in the activity's fields, and six of them get a click listener that forwards to the
 * activity's onClick. The clickable views are also kept here so unbind can detach their listeners,
 * while unbind nulls every activity field it set. A binding is single-use: unbind clears the
 * target, and a second unbind throws.
 */
package com.soltedex.reader.module.rankinglist;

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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;

public class HotBookCircleActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private HotBookCircleActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners after the activity fields are
   * nulled.
   */
  private View toolbarLeftBackIvView;
  private View llCenterTitleView;
  private View tvViewpagerDefaultView;
  private View tvViewpagerPublishView;
  private View tvViewpagerCommentView;
  private View toolbarTitleRightTvView;

  @UiThread
  public HotBookCircleActivity_ViewBinding(HotBookCircleActivity target) {
    // Searches the whole window through its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is looked up.
   */
  @UiThread
  public HotBookCircleActivity_ViewBinding(final HotBookCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent; the text names both the
    // field and the click method that depend on the view.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // dispatched, then forwards the view to the activity's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
    target.toolbarTitleCenterIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_iv, "field 'toolbarTitleCenterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_center_title, "field 'llCenterTitle' and method 'onClick'");
    target.llCenterTitle = Utils.castView(view, R.id.ll_center_title, "field 'llCenterTitle'", LinearLayout.class);
    llCenterTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvHotContent = Utils.findRequiredViewAsType(source, R.id.lv_hot_content, "field 'lvHotContent'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.tv_viewpager_default, "field 'tvViewpagerDefault' and method 'onClick'");
    target.tvViewpagerDefault = Utils.castView(view, R.id.tv_viewpager_default, "field 'tvViewpagerDefault'", TextView.class);
    tvViewpagerDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_publish, "field 'tvViewpagerPublish' and method 'onClick'");
    target.tvViewpagerPublish = Utils.castView(view, R.id.tv_viewpager_publish, "field 'tvViewpagerPublish'", TextView.class);
    tvViewpagerPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_comment, "field 'tvViewpagerComment' and method 'onClick'");
    target.tvViewpagerComment = Utils.castView(view, R.id.tv_viewpager_comment, "field 'tvViewpagerComment'", TextView.class);
    tvViewpagerCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llChecked = Utils.findRequiredViewAsType(source, R.id.ll_checked, "field 'llChecked'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llViewpager = Utils.findRequiredViewAsType(source, R.id.ll_viewpager, "field 'llViewpager'", LinearLayout.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_right_tv, "field 'toolbarTitleRightTv' and method 'onClick'");
    target.toolbarTitleRightTv = Utils.castView(view, R.id.toolbar_title_right_tv, "field 'toolbarTitleRightTv'", TextView.class);
    toolbarTitleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMiddleContent = Utils.findRequiredViewAsType(source, R.id.rl_middle_content, "field 'rlMiddleContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotBookCircleActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so the binding counts
    // as cleared from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.llNotData = null;
    target.toolbarTitleCenterIv = null;
    target.llCenterTitle = null;
    target.lvHotContent = null;
    target.tvViewpagerDefault = null;
    target.tvViewpagerPublish = null;
    target.tvViewpagerComment = null;
    target.llChecked = null;
    target.viewpager = null;
    target.llViewpager = null;
    target.toolbarTitleCenterTv = null;
    target.toolbarTitleRightTv = null;
    target.rlMiddleContent = null;

    // Listeners are removed through the stored views, since the activity fields were already
    // nulled above.
    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
    llCenterTitleView.setOnClickListener(null);
    llCenterTitleView = null;
    tvViewpagerDefaultView.setOnClickListener(null);
    tvViewpagerDefaultView = null;
    tvViewpagerPublishView.setOnClickListener(null);
    tvViewpagerPublishView = null;
    tvViewpagerCommentView.setOnClickListener(null);
    tvViewpagerCommentView = null;
    toolbarTitleRightTvView.setOnClickListener(null);
    toolbarTitleRightTvView = null;
  }
}
