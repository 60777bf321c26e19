/*
 * Butter Knife binding that fills TabFindFragment's tab strip and pager fields from a source view
 * and clears them again on unbind. findRequiredViewAsType throws if an id is missing or its view
 * has a different type.
 */
package com.soltedex.reader.module.tabmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.soltedex.reader.R;

public class TabFindFragment_ViewBinding implements Unbinder {
  private TabFindFragment target;

  @UiThread
  public TabFindFragment_ViewBinding(TabFindFragment target, View source) {
    this.target = target;

    target.find_psts = Utils.findRequiredViewAsType(source, R.id.find_psts, "field 'find_psts'", PagerSlidingTabStrip.class);
    target.find_vp = Utils.findRequiredViewAsType(source, R.id.find_vp, "field 'find_vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFindFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.find_psts = null;
    target.find_vp = null;
  }
}
