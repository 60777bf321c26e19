/*
 * Connects the activity's view fields to views found under a root view, and sends clicks on the
 * back and gender icons to onViewClicked. Binding must happen before those fields are used. unbind
 * later drops the fields and listeners and may run only once.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;

public class TodayUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null after unbind, which is how a second call is detected.
   */
  private TodayUpdateActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View viewToolbarLeftBackIv;
  private View viewCommonToolbarRightGenderIv;

  @UiThread
  public TodayUpdateActivity_ViewBinding(TodayUpdateActivity target) {
    // Binding to the activity uses its window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayUpdateActivity_ViewBinding(final TodayUpdateActivity target, View source) {
    this.target = target;

    View view;
    // A required view: the lookup throws if the id is absent, with a message naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onViewClicked'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    viewToolbarLeftBackIv = view;
    // The debouncing listener ignores extra clicks that land right after one is handled, so finish
    // or the gender toggle isn't run twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_toolbar_right_gender_iv, "field 'commonToolbarRightGenderIv' and method 'onViewClicked'");
    target.commonToolbarRightGenderIv = Utils.castView(view, R.id.common_toolbar_right_gender_iv, "field 'commonToolbarRightGenderIv'", ImageView.class);
    viewCommonToolbarRightGenderIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayUpdateActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.lvContent = null;
    target.commonMaterialProgressLayout = null;
    target.llNotData = null;
    target.commonToolbarRightGenderIv = null;

    // Listeners are removed from the saved views before their references are dropped.
    viewToolbarLeftBackIv.setOnClickListener(null);
    viewToolbarLeftBackIv = null;
    viewCommonToolbarRightGenderIv.setOnClickListener(null);
    viewCommonToolbarRightGenderIv = null;
  }
}
