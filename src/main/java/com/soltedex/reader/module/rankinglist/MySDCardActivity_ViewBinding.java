/*
 * Fills MySDCardActivity's title and back-button fields from a root view and routes debounced back
 * clicks to onClick. unbind clears both fields and the listener, and it throws if called twice.
 * Lookups are required, so a missing id fails at bind time.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class MySDCardActivity_ViewBinding implements Unbinder {
  private MySDCardActivity target;

  private View toolbarLeftBackIvView;

  @UiThread
  public MySDCardActivity_ViewBinding(MySDCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySDCardActivity_ViewBinding(final MySDCardActivity target, View source) {
    this.target = target;

    View view;
    // The title only needs a typed lookup and gets no listener, so no reference to it is kept
    // here.
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    // Held so unbind can detach the click listener.
    toolbarLeftBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySDCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes any later unbind throw.
    this.target = null;

    target.toolbarTitleCenterTv = null;
    target.toolbarLeftBackIv = null;

    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
  }
}
