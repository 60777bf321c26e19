/*
 * Connects each view-bound field of BookOutlineInputActivity to its view in the layout by id, and
 * clears those fields again on unbind. The activity's ButterKnife.bind call relies on this class
 * to fill every field it uses in onCreate.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class BookOutlineInputActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. Set to null by unbind, which is also how a second unbind is
   * detected.
   */
  private BookOutlineInputActivity target;

  /**
   * Looks the views up from the window's decor view, which works once the activity has called
   * setContentView.
   */
  @UiThread
  public BookOutlineInputActivity_ViewBinding(BookOutlineInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookOutlineInputActivity_ViewBinding(BookOutlineInputActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be of the given type. The quoted field name only
    // labels the exception that ButterKnife throws if the view is missing or has the wrong class.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mTitleInput = Utils.findRequiredViewAsType(source, R.id.activity_book_outlineTitle_input, "field 'mTitleInput'", EditText.class);
    target.mContentInput = Utils.findRequiredViewAsType(source, R.id.activity_book_outlineContent_input, "field 'mContentInput'", EditText.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.activity_book_outlineContent_textCount, "field 'mTextCount'", TextView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookOutlineInputActivity target = this.target;
    // Unbinding twice is an error. The target is cleared before the fields, so any later call
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to views after unbinding.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.mTitleInput = null;
    target.mContentInput = null;
    target.mTextCount = null;
    target.commonMaterialProgressLayout = null;
  }
}
