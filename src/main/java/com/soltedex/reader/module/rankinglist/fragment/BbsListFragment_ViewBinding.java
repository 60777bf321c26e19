/*
 * Binds BbsListFragment's view fields to views found by id in the given layout, and routes clicks
 * on the three tab titles to its onClick; unbind undoes both. Each required lookup throws if the
 * id is missing or the view has the wrong type. unbind may run only once for a given binding,
 * since a second call finds target cleared and throws.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;

public class BbsListFragment_ViewBinding implements Unbinder {
  private BbsListFragment target;

  /**
   * Kept apart from the target's fields so unbind can still detach the click listeners after those
   * fields are set to null.
   */
  private View defaultTabView;
  private View publishTabView;
  private View commentTabView;

  @UiThread
  public BbsListFragment_ViewBinding(final BbsListFragment target, View source) {
    this.target = target;

    target.lvHotContent = Utils.findRequiredViewAsType(source, R.id.lv_hot_content, "field 'lvHotContent'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_viewpager_default, "field 'tvViewpagerDefault' and method 'onClick'");
    target.tvViewpagerDefault = Utils.castView(view, R.id.tv_viewpager_default, "field 'tvViewpagerDefault'", TextView.class);
    defaultTabView = view;
    // Uses ButterKnife's debouncing listener, which ignores further clicks until the current one
    // has been handled, so one tap leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_publish, "field 'tvViewpagerPublish' and method 'onClick'");
    target.tvViewpagerPublish = Utils.castView(view, R.id.tv_viewpager_publish, "field 'tvViewpagerPublish'", TextView.class);
    publishTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_comment, "field 'tvViewpagerComment' and method 'onClick'");
    target.tvViewpagerComment = Utils.castView(view, R.id.tv_viewpager_comment, "field 'tvViewpagerComment'", TextView.class);
    commentTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llChecked = Utils.findRequiredViewAsType(source, R.id.ll_checked, "field 'llChecked'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llViewpager = Utils.findRequiredViewAsType(source, R.id.ll_viewpager, "field 'llViewpager'", LinearLayout.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind reaches the throw above.
    this.target = null;

    target.lvHotContent = null;
    target.tvViewpagerDefault = null;
    target.tvViewpagerPublish = null;
    target.tvViewpagerComment = null;
    target.llChecked = null;
    target.viewpager = null;
    target.llViewpager = null;
    target.llNotData = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    defaultTabView.setOnClickListener(null);
    defaultTabView = null;
    publishTabView.setOnClickListener(null);
    publishTabView = null;
    commentTabView.setOnClickListener(null);
    commentTabView = null;
  }
}
