/*
 * Binds three views of BookReadHistoryFragment. The constructor looks up each view by id inside
 * the given root view and stores it in the matching fragment field. unbind later sets those fields
 * back to null. The binder holds the fragment only between these two calls.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BookReadHistoryFragment_ViewBinding implements Unbinder {
  private BookReadHistoryFragment target;

  @UiThread
  public BookReadHistoryFragment_ViewBinding(BookReadHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or if the view has a different type. The quoted
    // field text is used in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_readHistory_recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_readHistory_empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookReadHistoryFragment target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind call fails at once
    // instead of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.mEmptyLayout = null;
  }
}
