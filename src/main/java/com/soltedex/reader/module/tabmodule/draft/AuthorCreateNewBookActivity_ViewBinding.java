/*
 * Connects AuthorCreateNewBookActivity's annotated view fields to the views in its layout by
 * looking each id up under a root view. unbind clears those fields again and works only once per
 * binding.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zhy.autolayout.AutoLinearLayout;

public class AuthorCreateNewBookActivity_ViewBinding implements Unbinder {
  private AuthorCreateNewBookActivity target;

  @UiThread
  public AuthorCreateNewBookActivity_ViewBinding(AuthorCreateNewBookActivity target) {
    // Uses the window's decor view as the root for the lookups, so it must run after
    // setContentView, which onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorCreateNewBookActivity_ViewBinding(AuthorCreateNewBookActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted field
    // name is used in that error.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mBookClassTv = Utils.findRequiredViewAsType(source, R.id.activity_createNewBook_class_tv, "field 'mBookClassTv'", TextView.class);
    target.mBookClassLayout = Utils.findRequiredViewAsType(source, R.id.activity_createNewBook_class_Layout, "field 'mBookClassLayout'", AutoLinearLayout.class);
    target.mBookIntroduceTv = Utils.findRequiredViewAsType(source, R.id.activity_createNewBook_introduce_tv, "field 'mBookIntroduceTv'", TextView.class);
    target.mBookIntroduceLayout = Utils.findRequiredViewAsType(source, R.id.activity_createNewBook_introduce_Layout, "field 'mBookIntroduceLayout'", AutoLinearLayout.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.mBookFinishTv = Utils.findRequiredViewAsType(source, R.id.activity_createNewBook_finish_tv, "field 'mBookFinishTv'", TextView.class);
    target.bookNameInput = Utils.findRequiredViewAsType(source, R.id.activity_createNewBook_bookName_input, "field 'bookNameInput'", EditText.class);
    target.mBookCoverIv = Utils.findRequiredViewAsType(source, R.id.activity_createNewBook_bookCover_iv, "field 'mBookCoverIv'", ImageView.class);
    target.commonMaterialProgress = Utils.findRequiredViewAsType(source, R.id.common_material_progress, "field 'commonMaterialProgress'", ProgressWheel.class);
    target.mBookTagTv = Utils.findRequiredViewAsType(source, R.id.activity_createNewBook_bookTag_tv, "field 'mBookTagTv'", TextView.class);
    target.mBookTagLayout = Utils.findRequiredViewAsType(source, R.id.activity_createNewBook_bookTag_Layout, "field 'mBookTagLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorCreateNewBookActivity target = this.target;
    // Unbinding a second time fails here because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used before the fields are reset.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mBookClassTv = null;
    target.mBookClassLayout = null;
    target.mBookIntroduceTv = null;
    target.mBookIntroduceLayout = null;
    target.commonMaterialProgressLayout = null;
    target.commonToolbarRightTv = null;
    target.mBookFinishTv = null;
    target.bookNameInput = null;
    target.mBookCoverIv = null;
    target.commonMaterialProgress = null;
    target.mBookTagTv = null;
    target.mBookTagLayout = null;
  }
}
