/*
 * Binds the chat activity's three toolbar views to its fields and routes clicks on the back and
 * refresh icons to the activity's onClick. unbind reverses every binding and may be called only
 * once.
 */
package com.soltedex.reader.module.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class Personal_chat_activity_ViewBinding implements Unbinder {
  private Personal_chat_activity target;

  /**
   * These view references are held only so that unbind can detach their click listeners.
   */
  private View toolbarLeftBackView;
  private View commonToolbarRightView;

  @UiThread
  public Personal_chat_activity_ViewBinding(Personal_chat_activity target) {
    // The one-argument form searches the window's decor view, so it must run after setContentView.
    // The activity's initViews keeps this order.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Personal_chat_activity_ViewBinding(final Personal_chat_activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackView = view;
    // A debouncing listener suppresses rapid repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_toolbar_right_iv, "field 'commonToolbarRightIv' and method 'onClick'");
    target.commonToolbarRightIv = Utils.castView(view, R.id.common_toolbar_right_iv, "field 'commonToolbarRightIv'", ImageView.class);
    commonToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Personal_chat_activity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightIv = null;

    toolbarLeftBackView.setOnClickListener(null);
    toolbarLeftBackView = null;
    commonToolbarRightView.setOnClickListener(null);
    commonToolbarRightView = null;
  }
}
