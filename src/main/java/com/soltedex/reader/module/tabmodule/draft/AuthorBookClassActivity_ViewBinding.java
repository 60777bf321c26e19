/*
 * Connects AuthorBookClassActivity's annotated fields to its layout views by id, failing through
 * Utils if a required view is absent or of another type. The tv_boy and tv_girl views also get
 * debounced click listeners that forward to the activity's onViewClicked. unbind reverses this by
 * nulling every bound field and removing both listeners. It can run only once per binding.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class AuthorBookClassActivity_ViewBinding implements Unbinder {
  private AuthorBookClassActivity target;

  private View tvBoyView;

  private View tvGirlView;

  @UiThread
  public AuthorBookClassActivity_ViewBinding(AuthorBookClassActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up in the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorBookClassActivity_ViewBinding(final AuthorBookClassActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    // The raw view is kept in a field so unbind can later detach its click listener after the
    // activity's own field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_boy, "field 'tvBoy' and method 'onViewClicked'");
    target.tvBoy = Utils.castView(view, R.id.tv_boy, "field 'tvBoy'", TextView.class);
    tvBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_girl, "field 'tvGirl' and method 'onViewClicked'");
    target.tvGirl = Utils.castView(view, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    tvGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvClassBoy = Utils.findRequiredViewAsType(source, R.id.rv_class_boy, "field 'rvClassBoy'", RecyclerView.class);
    target.rvClassGirl = Utils.findRequiredViewAsType(source, R.id.rv_class_girl, "field 'rvClassGirl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorBookClassActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.tvBoy = null;
    target.tvGirl = null;
    target.rvClassBoy = null;
    target.rvClassGirl = null;

    // Removing the listeners drops their references to the activity.
    tvBoyView.setOnClickListener(null);
    tvBoyView = null;
    tvGirlView.setOnClickListener(null);
    tvGirlView = null;
  }
}
