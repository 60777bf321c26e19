/*
 * Binds HisBookListFragment's grid and empty text view from its layout and clears them again on
 * unbind. The constructor looks both views up by id and expected type, and unbind() nulls them and
 * drops the target.
 */
package com.soltedex.reader.module.person.his;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.soltedex.reader.R;

public class HisBookListFragment_ViewBinding implements Unbinder {
  private HisBookListFragment target;

  @UiThread
  public HisBookListFragment_ViewBinding(HisBookListFragment target, View source) {
    this.target = target;

    target.list_ptrgv = Utils.findRequiredViewAsType(source, R.id.list_ptrgv, "field 'list_ptrgv'", PullToRefreshGridView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisBookListFragment target = this.target;
    // target is null only after an earlier unbind, so calling unbind a second time throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_ptrgv = null;
    target.empty_tv = null;
  }
}
