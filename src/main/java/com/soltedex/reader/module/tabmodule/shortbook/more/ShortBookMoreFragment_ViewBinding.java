/*
 * Assigns ShortBookMoreFragment's pull-to-refresh grid from the inflated fragment view and clears
 * it again on unbind.
 */
package com.soltedex.reader.module.tabmodule.shortbook.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.soltedex.reader.R;

public class ShortBookMoreFragment_ViewBinding implements Unbinder {
  private ShortBookMoreFragment target;

  @UiThread
  public ShortBookMoreFragment_ViewBinding(ShortBookMoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or if the view is not a
    // PullToRefreshGridView.
    target.short_rank_ptfgv = Utils.findRequiredViewAsType(source, R.id.short_rank_ptfgv, "field 'short_rank_ptfgv'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortBookMoreFragment target = this.target;
    // unbind may run only once. A second call throws instead of clearing a target that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.short_rank_ptfgv = null;
  }
}
