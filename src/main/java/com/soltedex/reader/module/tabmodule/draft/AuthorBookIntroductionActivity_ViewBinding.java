/*
 * Binds the introduction screen's seven views into the fields of an AuthorBookIntroductionActivity
 * and clears them again. Construction finds each view by id under a root view, checks its class
 * and assigns it, throwing if any view is missing or of the wrong type; unbind releases the
 * activity and nulls the same fields, and may run only once.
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

public class AuthorBookIntroductionActivity_ViewBinding implements Unbinder {
  private AuthorBookIntroductionActivity target;

  @UiThread
  public AuthorBookIntroductionActivity_ViewBinding(AuthorBookIntroductionActivity target) {
    // Searches the whole window content, so the activity's layout must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorBookIntroductionActivity_ViewBinding(AuthorBookIntroductionActivity target, View source) {
    this.target = target;

    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    // The toolbar must be a StatusBarToolbar in the layout, as the activity's field has that type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mIntroductionInput = Utils.findRequiredViewAsType(source, R.id.activity_author_book_introduction_input, "field 'mIntroductionInput'", EditText.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.activity_author_book_introduction_textCount, "field 'mTextCount'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'mProgressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorBookIntroductionActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer references its views.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.mIntroductionInput = null;
    target.mTextCount = null;
    target.mProgressLayout = null;
  }
}
