/*
 * Looks up each view that EditChapterImageActivity declares with @BindView by its id, stores it in
 * the activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView has inflated the layout.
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
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.soltedex.reader.module.widget.SquareImageView;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class EditChapterImageActivity_ViewBinding implements Unbinder {
  private EditChapterImageActivity target;

  @UiThread
  public EditChapterImageActivity_ViewBinding(EditChapterImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditChapterImageActivity_ViewBinding(EditChapterImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has a different type, so a layout missing any of these ids fails at bind time.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.activity_edit_chapter_image_iv, "field 'mImageIv'", SquareImageView.class);
    target.mTextInput = Utils.findRequiredViewAsType(source, R.id.activity_edit_chapter_image_textInput, "field 'mTextInput'", EditText.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.activity_edit_chapter_image_textCount, "field 'mTextCount'", TextView.class);
    target.mrKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.activity_edit_chapter_KeyboardLayout, "field 'mrKeyboardLayout'", KeyboardLayout.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_edit_chapter_input_Layout, "field 'mInputLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChapterImageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first and then every view reference leaves the binding holding nothing,
    // so the activity and its views can be collected once the binding is released.
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.mImageIv = null;
    target.mTextInput = null;
    target.mTextCount = null;
    target.mrKeyboardLayout = null;
    target.mInputLayout = null;
  }
}
