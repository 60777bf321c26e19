/*
 * Wires a UserRegisterActivity to its window's views. The constructor looks up thirteen required
 * views by id, checks each one's class and stores it in the matching activity field, and unbind
 * sets those same fields back to null. No click listeners are attached here; the activity sets its
 * own in onCreate. unbind clears target first and throws if called a second time.
 */
package com.soltedex.reader.module.txz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  private UserRegisterActivity target;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // Searches from the window's decor view, so it must run after setContentView, which is the
    // order onCreate uses before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field name in its
    // message. Each @BindView field in the activity therefore needs both a line here and a
    // matching view in activity_register.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mPhoneNumberInput = Utils.findRequiredViewAsType(source, R.id.activity_register_phoneNumber_input, "field 'mPhoneNumberInput'", EditText.class);
    target.mCheckCodeInput = Utils.findRequiredViewAsType(source, R.id.activity_register_checkCode_input, "field 'mCheckCodeInput'", EditText.class);
    target.mSendCodeBtn = Utils.findRequiredViewAsType(source, R.id.activity_register_sendCode_btn, "field 'mSendCodeBtn'", TextView.class);
    target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.activity_register_password_input, "field 'mPasswordInput'", EditText.class);
    target.mPasswordRepeatInput = Utils.findRequiredViewAsType(source, R.id.activity_register_password_repeat_input, "field 'mPasswordRepeatInput'", EditText.class);
    target.mNickNameInput = Utils.findRequiredViewAsType(source, R.id.activity_register_nickName_input, "field 'mNickNameInput'", EditText.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.activity_register_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.activity_register_checkBox, "field 'mCheckBox'", CheckBox.class);
    target.mClauseText = Utils.findRequiredViewAsType(source, R.id.activity_register_clause_text, "field 'mClauseText'", TextView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterActivity target = this.target;
    // Guards against a second unbind; the local copy lets the fields be cleared after this.target
    // is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references. Listeners the activity set itself
    // stay on the views, since this method does not touch them.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.toolbar = null;
    target.mPhoneNumberInput = null;
    target.mCheckCodeInput = null;
    target.mSendCodeBtn = null;
    target.mPasswordInput = null;
    target.mPasswordRepeatInput = null;
    target.mNickNameInput = null;
    target.mConfirmBtn = null;
    target.mCheckBox = null;
    target.mClauseText = null;
    target.commonMaterialProgressLayout = null;
  }
}
