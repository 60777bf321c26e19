/*
 * Butter Knife binding for RecommendDialogFragment that fills and later clears only its tvCount
 * field.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class RecommendDialogFragment_ViewBinding implements Unbinder {
  private RecommendDialogFragment target;

  @UiThread
  public RecommendDialogFragment_ViewBinding(RecommendDialogFragment target, View source) {
    this.target = target;

    // Throws, naming tvCount, when the layout has no tv_count TextView.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a second unbind() fails at the check above.
    this.target = null;

    target.tvCount = null;
  }
}
