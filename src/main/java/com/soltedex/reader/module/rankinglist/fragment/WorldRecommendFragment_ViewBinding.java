/*
 * Assigns WorldRecommendFragment's two bound view fields from the source view and clears them
 * again in unbind. Each constructor lookup fails with an exception naming the field when its id is
 * absent or the view has the wrong type.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class WorldRecommendFragment_ViewBinding implements Unbinder {
  private WorldRecommendFragment target;

  @UiThread
  public WorldRecommendFragment_ViewBinding(WorldRecommendFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ivOpenPop = Utils.findRequiredViewAsType(source, R.id.iv_open_pop, "field 'ivOpenPop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorldRecommendFragment target = this.target;
    // target is read and cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.ivOpenPop = null;
  }
}
