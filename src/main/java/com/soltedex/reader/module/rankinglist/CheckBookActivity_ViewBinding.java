/*
 * Connects a CheckBookActivity's view fields to views in its layout, and later disconnects them,
 * as a ButterKnife Unbinder. Construction looks up each required view by id under a root view and
 * stores it in the matching field. unbind() clears the held activity, then nulls every field, and
 * works only once per binding.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.common.widge.ListViewForScrollView;

public class CheckBookActivity_ViewBinding implements Unbinder {
  private CheckBookActivity target;

  @UiThread
  public CheckBookActivity_ViewBinding(CheckBookActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckBookActivity_ViewBinding(CheckBookActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent or
    // the view has a different type. A layout that lacks any of these ten views therefore fails at
    // bind time rather than on first use.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.lvTop = Utils.findRequiredViewAsType(source, R.id.lv_top, "field 'lvTop'", ListViewForScrollView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.lvBottom = Utils.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lvBottom'", ListViewForScrollView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckBookActivity target = this.target;
    // A second call finds target already null and throws, so unbinding is a one-time step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity even while the resets
    // below run.
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.lvTop = null;
    target.llTop = null;
    target.lvBottom = null;
    target.llBottom = null;
    target.tvCheck = null;
    target.commonMaterialProgressLayout = null;
  }
}
