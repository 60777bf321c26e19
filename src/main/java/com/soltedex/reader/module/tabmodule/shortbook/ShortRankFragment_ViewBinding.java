/*
 * Connects ShortRankFragment's grid and rank-strip fields to views in the inflated layout, and
 * clears them again. The constructor looks up each id in source and casts the view to the field's
 * type, failing if the view is missing or of another type. unbind sets both fields to null and
 * drops the fragment reference.
 */
package com.soltedex.reader.module.tabmodule.shortbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.soltedex.reader.R;

public class ShortRankFragment_ViewBinding implements Unbinder {
  private ShortRankFragment target;

  @UiThread
  public ShortRankFragment_ViewBinding(ShortRankFragment target, View source) {
    this.target = target;

    target.short_rank_ptfgv = Utils.findRequiredViewAsType(source, R.id.short_rank_ptfgv, "field 'short_rank_ptfgv'", PullToRefreshGridView.class);
    target.ranks_rv = Utils.findRequiredViewAsType(source, R.id.types_rv, "field 'ranks_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortRankFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.short_rank_ptfgv = null;
    target.ranks_rv = null;
  }
}
