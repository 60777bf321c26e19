/*
 * Binds BookApplyResultStep4Fragment's four toolbar view fields from a given root view and clears
 * them on unbind. Only the two-argument constructor exists, so a caller must supply the fragment's
 * inflated layout as source. A missing view or a wrong type fails at bind time, and a repeated
 * unbind throws.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class BookApplyResultStep4Fragment_ViewBinding implements Unbinder {
  private BookApplyResultStep4Fragment target;

  @UiThread
  public BookApplyResultStep4Fragment_ViewBinding(BookApplyResultStep4Fragment target,
      View source) {
    this.target = target;

    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookApplyResultStep4Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
  }
}
