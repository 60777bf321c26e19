/*
 * Wires TimerReleaseChapterActivity's six annotated view fields to views found by id, and clears
 * them again on unbind. Each lookup throws when the id is missing or the view has another type, so
 * the layout and the field types must match.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class TimerReleaseChapterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind is detected.
   */
  private TimerReleaseChapterActivity target;

  @UiThread
  public TimerReleaseChapterActivity_ViewBinding(TimerReleaseChapterActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimerReleaseChapterActivity_ViewBinding(TimerReleaseChapterActivity target, View source) {
    this.target = target;

    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.activityTimerChapterTimePicker = Utils.findRequiredViewAsType(source, R.id.activity_timer_chapter_timePicker, "field 'activityTimerChapterTimePicker'", SingleDateAndTimePicker.class);
    target.activityTimerChapterBtn = Utils.findRequiredViewAsType(source, R.id.activity_timer_chapter_btn, "field 'activityTimerChapterBtn'", TextView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerReleaseChapterActivity target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are cleared; the views themselves are left untouched.
    target.toolbarTitleCenterTv = null;
    target.toolbar = null;
    target.activityTimerChapterTimePicker = null;
    target.activityTimerChapterBtn = null;
    target.commonMaterialProgressLayout = null;
    target.toolbarLeftBackIv = null;
  }
}
