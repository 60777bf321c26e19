/*
 * Binds the views of the draft-writing screen's layout into fields of WriteLeaveletterActivity,
 * and clears them again. The one-argument constructor searches the window's decor view; the
 * two-argument one takes any root view, finds each view by resource id and casts it to the field's
 * type. unbind may run only once; afterwards every field set here is null on the activity.
 * Construction and unbind are marked for the UI thread.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class WriteLeaveletterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private WriteLeaveletterActivity target;

  @UiThread
  public WriteLeaveletterActivity_ViewBinding(WriteLeaveletterActivity target) {
    // The decor view is the search root, so this must run after the activity's content view is
    // set, or the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteLeaveletterActivity_ViewBinding(WriteLeaveletterActivity target, View source) {
    // Stored before the lookups so unbind can later reach the same activity.
    this.target = target;

    // ButterKnife's required lookups throw IllegalStateException when the id is absent under
    // source, and the quoted text names the field in that message; if a view's class in the layout
    // changes, the type passed here must change with it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTextCount = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_toolbar_title_text_count, "field 'toolbarTextCount'", TextView.class);
    target.toolbarSaveBtn = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_right_finish_tv, "field 'toolbarSaveBtn'", TextView.class);
    target.toolbarUndoIv = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_toolbar_undo_iv, "field 'toolbarUndoIv'", ImageView.class);
    target.toolbarRedoIv = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_toolbar_redo_iv, "field 'toolbarRedoIv'", ImageView.class);
    target.toolbarBackBtn = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_toolbar_left_back_iv, "field 'toolbarBackBtn'", ImageView.class);
    target.titleInput = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_title_ed, "field 'titleInput'", EditText.class);
    target.contentInput = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_content_ed, "field 'contentInput'", EditText.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.commonMaterialProgress = Utils.findRequiredViewAsType(source, R.id.common_material_progress, "field 'commonMaterialProgress'", ProgressWheel.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_main_layout, "field 'mainView'", AutoLinearLayout.class);
    // The three divider views are bound as plain View, so no cast is done and any view class fits.
    target.mLine1 = Utils.findRequiredView(source, R.id.activity_write_draft_line1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.activity_write_draft_line2, "field 'mLine2'");
    target.mLine3 = Utils.findRequiredView(source, R.id.activity_write_draft_line3, "field 'mLine3'");
    target.mPunctuationLayout = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_punctuation_layout, "field 'mPunctuationLayout'", AutoLinearLayout.class);
    target.mPunctuationBar = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_punctuation_bar, "field 'mPunctuationBar'", RecyclerView.class);
    target.mInsertPicIv = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_insertPic_iv, "field 'mInsertPicIv'", ImageView.class);
    target.mAuthorChatbtn = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_chat_tv, "field 'mAuthorChatbtn'", TextView.class);
    target.mHiddenSoftKeyboardBtn = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_hiddenSoftKeyboard_iv, "field 'mHiddenSoftKeyboardBtn'", ImageView.class);
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_keyboard_layout, "field 'mKeyboardLayout'", KeyboardLayout.class);
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_setting_layout, "field 'mSettingLayout'", AutoLinearLayout.class);
    target.mSettingBar = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_setting_bar, "field 'mSettingBar'", RecyclerView.class);
    target.mSettingHeightLayout = Utils.findRequiredViewAsType(source, R.id.activity_write_draft_setting_height_layout, "field 'mSettingHeightLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the clearing below use the same reference.
    WriteLeaveletterActivity target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops holding the activity even if a later step
    // fails.
    this.target = null;

    // Nulls each field set in the constructor, in the same order; a field added there must be
    // cleared here too.
    target.toolbar = null;
    target.toolbarTextCount = null;
    target.toolbarSaveBtn = null;
    target.toolbarUndoIv = null;
    target.toolbarRedoIv = null;
    target.toolbarBackBtn = null;
    target.titleInput = null;
    target.contentInput = null;
    target.commonMaterialProgressLayout = null;
    target.commonMaterialProgress = null;
    target.mainView = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.mPunctuationLayout = null;
    target.mPunctuationBar = null;
    target.mInsertPicIv = null;
    target.mAuthorChatbtn = null;
    target.mHiddenSoftKeyboardBtn = null;
    target.mKeyboardLayout = null;
    target.mSettingLayout = null;
    target.mSettingBar = null;
    target.mSettingHeightLayout = null;
  }
}
