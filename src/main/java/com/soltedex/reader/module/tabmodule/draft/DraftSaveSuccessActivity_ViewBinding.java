/*
 * Looks up the six views of the draft-saved activity and stores them in its fields, and clears
 * those fields again on unbind. The one-argument constructor uses the activity window's decor view
 * as the root for the lookups. unbind may run only once; a second call throws.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class DraftSaveSuccessActivity_ViewBinding implements Unbinder {
  private DraftSaveSuccessActivity target;

  @UiThread
  public DraftSaveSuccessActivity_ViewBinding(DraftSaveSuccessActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftSaveSuccessActivity_ViewBinding(DraftSaveSuccessActivity target, View source) {
    this.target = target;

    // Each lookup is required, and a missing id or a wrong view type makes the library throw with
    // the quoted field name in the message.
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mNowReleaseBtn = Utils.findRequiredViewAsType(source, R.id.activity_draft_save_success_nowReleaseBtn, "field 'mNowReleaseBtn'", TextView.class);
    target.mTimerReleaseBtn = Utils.findRequiredViewAsType(source, R.id.activity_draft_save_success_timerReleaseBtn, "field 'mTimerReleaseBtn'", TextView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftSaveSuccessActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no references to its views.
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.mNowReleaseBtn = null;
    target.mTimerReleaseBtn = null;
    target.commonMaterialProgressLayout = null;
  }
}
