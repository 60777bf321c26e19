/*
 * Binds BookChannelActivity's views: the constructor finds four required views by id, fills the
 * activity's fields, and sends back-button clicks to target.onClick(). unbind() clears those
 * fields and the listener, and a second unbind throws.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BookChannelActivity_ViewBinding implements Unbinder {
  private BookChannelActivity target;

  /**
   * Kept so unbind() can remove the click listener from the view.
   */
  private View toolbarBackBtnView;

  @UiThread
  public BookChannelActivity_ViewBinding(BookChannelActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookChannelActivity_ViewBinding(final BookChannelActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarBackBtn' and method 'onClick'");
    target.toolbarBackBtn = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarBackBtn'", ImageView.class);
    toolbarBackBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'mToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_bookChannel_recycler, "field 'mRecycler'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookChannelActivity target = this.target;
    // A cleared target means unbind already ran, so the call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackBtn = null;
    target.mToolbarTitle = null;
    target.toolbar = null;
    target.mRecycler = null;

    toolbarBackBtnView.setOnClickListener(null);
    toolbarBackBtnView = null;
  }
}
