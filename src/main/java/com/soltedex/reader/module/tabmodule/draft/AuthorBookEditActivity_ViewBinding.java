/*
 * Binds the edit-book screen's views into the fields of an AuthorBookEditActivity and later clears
 * them. Construction looks up each view by id under a root view, checks its type and stores it in
 * the matching field of the activity, failing at once if any view is absent or of another class.
 * The instance keeps the activity until unbind is called, which releases it and nulls every field
 * it set, so the fields are usable only between these two calls and unbind may run just once.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Holds the activity whose fields were filled, so that unbind can reach the same object later.
 */
public class AuthorBookEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null value is what marks the bindings as
   * already cleared.
   */
  private AuthorBookEditActivity target;

  /**
   * Uses the window's decor view as the search root, so every lookup covers the whole activity
   * content; the layout must already be set with setContentView, or the required lookups throw.
   */
  @UiThread
  public AuthorBookEditActivity_ViewBinding(AuthorBookEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, which allows binding against a view other than the decor view as long
   * as it contains all the ids below.
   */
  @UiThread
  public AuthorBookEditActivity_ViewBinding(AuthorBookEditActivity target, View source) {
    // Stored before the lookups, but the object is only returned if every lookup succeeds, since
    // any failure throws out of the constructor.
    this.target = target;

    // The quoted field description is used only to build the exception message when the id is not
    // found under source or the found view is not of the requested class.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.toolbarBackBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarBackBtn'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitle'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    // The toolbar is bound as the support Toolbar, so the layout's view must be that class or a
    // subclass for the cast to pass.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mBookCoverIv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookCover_iv, "field 'mBookCoverIv'", ImageView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookName_ed, "field 'mBookName'", AppCompatEditText.class);
    target.mBookIntroduceTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_introduce_tv, "field 'mBookIntroduceTv'", TextView.class);
    // Every row layout is requested as AutoLinearLayout; a plain LinearLayout under this id would
    // fail the type check, not return a wider type.
    target.mBookIntroduceLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_introduce_Layout, "field 'mBookIntroduceLayout'", AutoLinearLayout.class);
    target.mBookStatusTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookStatus_tv, "field 'mBookStatusTv'", TextView.class);
    target.mBookStatusLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookStatus_Layout, "field 'mBookStatusLayout'", AutoLinearLayout.class);
    target.mAuthorizationStatusTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_authorizationStatus_tv, "field 'mAuthorizationStatusTv'", TextView.class);
    target.mAuthorizationStatusLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_authorizationStatus_Layout, "field 'mAuthorizationStatusLayout'", AutoLinearLayout.class);
    target.mBookEditorTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_editor_tv, "field 'mBookEditorTv'", TextView.class);
    target.mBookEditorLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_editor_Layout, "field 'mBookEditorLayout'", AutoLinearLayout.class);
    target.mBookClassTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_class_tv, "field 'mBookClassTv'", TextView.class);
    target.mBookClassLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_class_Layout, "field 'mBookClassLayout'", AutoLinearLayout.class);
    target.mBookExamineStatusTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_examineStatus_tv, "field 'mBookExamineStatusTv'", TextView.class);
    target.mBookExamineStatusLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_examineStatus_Layout, "field 'mBookExamineStatusLayout'", AutoLinearLayout.class);
    target.mBookTextCountTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookTextCount_tv, "field 'mBookTextCountTv'", TextView.class);
    target.mBookTextCountLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookTextCount_Layout, "field 'mBookTextCountLayout'", AutoLinearLayout.class);
    target.mBookRecommendStatusTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_recommendStatus_tv, "field 'mBookRecommendStatusTv'", TextView.class);
    target.mBookRecommendStatusLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_recommendStatus_Layout, "field 'mBookRecommendStatusLayout'", AutoLinearLayout.class);
    // The delete and details buttons are requested as TextView, so any TextView subclass such as
    // Button also satisfies the check.
    target.mBookDeleteBookBtn = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_deleteBook_btn, "field 'mBookDeleteBookBtn'", TextView.class);
    // The progress layout and the progress wheel use shared common ids, so the activity's layout
    // must contain a view with each of these ids for binding to succeed.
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'mProgressLayout'", LinearLayout.class);
    target.mBookCoverText = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookCover_text, "field 'mBookCoverText'", TextView.class);
    target.commonToolbarRightIv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_more_iv, "field 'commonToolbarRightIv'", ImageView.class);
    target.mOutlineTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_outline_tv, "field 'mOutlineTv'", TextView.class);
    target.mOutlineLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_outline_Layout, "field 'mOutlineLayout'", AutoLinearLayout.class);
    target.commonMaterialProgress = Utils.findRequiredViewAsType(source, R.id.common_material_progress, "field 'commonMaterialProgress'", ProgressWheel.class);
    target.mEditorNewTag = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_editor_newTag, "field 'mEditorNewTag'", ImageView.class);
    target.mBookTagsTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookTags_tv, "field 'mBookTagsTv'", TextView.class);
    target.mBookTagsLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookTags_Layout, "field 'mBookTagsLayout'", AutoLinearLayout.class);
    target.mBookDetailsBtn = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_toBookDetails_btn, "field 'mBookDetailsBtn'", TextView.class);
    target.mBookBreakTv = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookBreak_tv, "field 'mBookBreakTv'", TextView.class);
    target.mBookBreakLayout = Utils.findRequiredViewAsType(source, R.id.activity_editAuthorBook_bookBreak_Layout, "field 'mBookBreakLayout'", AutoLinearLayout.class);
  }

  /**
   * Releases the bindings; subclasses overriding this must call through because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the activity can still be written to after the field itself
    // is cleared.
    AuthorBookEditActivity target = this.target;
    // A second call finds the field null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; any code in the activity
    // that reads these fields after unbind gets null.
    target.mainLayout = null;
    target.toolbarBackBtn = null;
    target.toolbarTitle = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.mBookCoverIv = null;
    target.mBookName = null;
    target.mBookIntroduceTv = null;
    target.mBookIntroduceLayout = null;
    target.mBookStatusTv = null;
    target.mBookStatusLayout = null;
    target.mAuthorizationStatusTv = null;
    target.mAuthorizationStatusLayout = null;
    target.mBookEditorTv = null;
    target.mBookEditorLayout = null;
    target.mBookClassTv = null;
    target.mBookClassLayout = null;
    target.mBookExamineStatusTv = null;
    target.mBookExamineStatusLayout = null;
    target.mBookTextCountTv = null;
    target.mBookTextCountLayout = null;
    target.mBookRecommendStatusTv = null;
    target.mBookRecommendStatusLayout = null;
    target.mBookDeleteBookBtn = null;
    target.mProgressLayout = null;
    target.mBookCoverText = null;
    target.commonToolbarRightIv = null;
    target.mOutlineTv = null;
    target.mOutlineLayout = null;
    target.commonMaterialProgress = null;
    target.mEditorNewTag = null;
    target.mBookTagsTv = null;
    target.mBookTagsLayout = null;
    target.mBookDetailsBtn = null;
    target.mBookBreakTv = null;
    target.mBookBreakLayout = null;
  }
}
