/*
 * Binds the grid view with id fragment_longBook_category from the source view into the target's
 * mLongBookCategory field, and clears that field again in unbind.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class FragmentCategory_ViewBinding implements Unbinder {
  private FragmentCategory target;

  @UiThread
  public FragmentCategory_ViewBinding(FragmentCategory target, View source) {
    this.target = target;

    target.mLongBookCategory = Utils.findRequiredViewAsType(source, R.id.fragment_longBook_category, "field 'mLongBookCategory'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCategory target = this.target;
    // Clearing target first means a second unbind call fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLongBookCategory = null;
  }
}
