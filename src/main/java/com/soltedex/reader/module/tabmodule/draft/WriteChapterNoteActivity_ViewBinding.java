/*
 * Binds WriteChapterNoteActivity's six annotated fields to views looked up by id, and nulls them
 * on unbind. The lookups throw when a required id is absent or its view has a different type.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class WriteChapterNoteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private WriteChapterNoteActivity target;

  @UiThread
  public WriteChapterNoteActivity_ViewBinding(WriteChapterNoteActivity target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteChapterNoteActivity_ViewBinding(WriteChapterNoteActivity target, View source) {
    this.target = target;

    // Each assignment writes the activity's package-visible field directly, so those fields cannot
    // be private.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.activityWriteDraftNote = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_note, "field 'activityWriteDraftNote'", EditText.class);
    target.activityWriteDraftNoteImg = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_note_img, "field 'activityWriteDraftNoteImg'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteChapterNoteActivity target = this.target;
    // Guards against a second unbind by throwing instead of clearing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views; any use of them after
    // unbind sees null.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.activityWriteDraftNote = null;
    target.activityWriteDraftNoteImg = null;
  }
}
