/*
 * Binds the fragment's pull-to-refresh grid, empty-text view and wait layout from a
 * caller-supplied root view into its fields. ButterKnife's Utils throws if any of the three is
 * missing or has another type. There is no one-argument constructor, so the caller must pass the
 * root; the fragment passes its own getView(). unbind nulls the three fields once, and a second
 * call throws.
 */
package com.soltedex.reader.module.tabmodule.booklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.soltedex.reader.R;

public class BooklistListFragment_ViewBinding implements Unbinder {
  private BooklistListFragment target;

  @UiThread
  public BooklistListFragment_ViewBinding(BooklistListFragment target, View source) {
    this.target = target;

    target.list_ptrgv = Utils.findRequiredViewAsType(source, R.id.list_ptrgv, "field 'list_ptrgv'", PullToRefreshGridView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    target.for_wait_ll = Utils.findRequiredViewAsType(source, R.id.for_wait_ll, "field 'for_wait_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooklistListFragment target = this.target;
    // unbind can clear the bindings only once; later calls throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_ptrgv = null;
    target.empty_tv = null;
    target.for_wait_ll = null;
  }
}
