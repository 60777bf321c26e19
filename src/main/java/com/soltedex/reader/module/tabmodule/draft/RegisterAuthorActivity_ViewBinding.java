/*
 * Connects RegisterAuthorActivity's view fields to the views in its layout and releases them
 * again. The constructors look up each field's view by id under a root view and store it on the
 * target, and unbind nulls every field and works only once per binding.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RegisterAuthorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings are already
   * gone.
   */
  private RegisterAuthorActivity target;

  @UiThread
  public RegisterAuthorActivity_ViewBinding(RegisterAuthorActivity target) {
    // The one-argument form searches the activity's window decor view, so the content view must
    // already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAuthorActivity_ViewBinding(RegisterAuthorActivity target, View source) {
    // Keeping the target lets unbind reach the fields later and detect a second call.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class, and the quoted field name goes into that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inputPenName = Utils.findRequiredViewAsType(source, R.id.activity_register_author_register_penName, "field 'inputPenName'", EditText.class);
    target.inputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_register_author_register_input_phoneNumber, "field 'inputPhoneNumber'", EditText.class);
    target.inputPhoneCode = Utils.findRequiredViewAsType(source, R.id.activity_register_author_register_input_phoneCode, "field 'inputPhoneCode'", EditText.class);
    target.getPhoneCodeBtn = Utils.findRequiredViewAsType(source, R.id.activity_register_author_register_getPhoneCode_btn, "field 'getPhoneCodeBtn'", TextView.class);
    target.mRegisterConfirmBtn = Utils.findRequiredViewAsType(source, R.id.activity_register_author_register_confirm_btn, "field 'mRegisterConfirmBtn'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.activity_register_author_register_checkBox, "field 'mCheckBox'", AppCompatCheckBox.class);
    target.mUserAgreementTv = Utils.findRequiredViewAsType(source, R.id.activity_register_author_register_user_agreement_tv, "field 'mUserAgreementTv'", TextView.class);
    target.mRegisterLayout = Utils.findRequiredViewAsType(source, R.id.activity_register_author_register_layout, "field 'mRegisterLayout'", AutoLinearLayout.class);
    target.mNotesConfirmBtn = Utils.findRequiredViewAsType(source, R.id.activity_register_author_notes_confirm_btn, "field 'mNotesConfirmBtn'", TextView.class);
    target.mNotesContent = Utils.findRequiredViewAsType(source, R.id.activity_register_author_notes_content_tv, "field 'mNotesContent'", TextView.class);
    target.mNotesLayout = Utils.findRequiredViewAsType(source, R.id.activity_register_author_notes_layout, "field 'mNotesLayout'", AutoLinearLayout.class);
    target.mToolbarCloseBtn = Utils.findRequiredViewAsType(source, R.id.common_toolbar_left_tv, "field 'mToolbarCloseBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field first makes a second unbind throw instead of
    // clearing again.
    RegisterAuthorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so code that touches them
    // afterwards gets null.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.inputPenName = null;
    target.inputPhoneNumber = null;
    target.inputPhoneCode = null;
    target.getPhoneCodeBtn = null;
    target.mRegisterConfirmBtn = null;
    target.mCheckBox = null;
    target.mUserAgreementTv = null;
    target.mRegisterLayout = null;
    target.mNotesConfirmBtn = null;
    target.mNotesContent = null;
    target.mNotesLayout = null;
    target.mToolbarCloseBtn = null;
  }
}
