/*
 * Wires a UserLoginActivity to the views of its window. The constructor looks up each required
 * view by id, checks its class and stores it in the matching activity field. It also hooks three
 * of those views, the code-login tab, the account-login tab and the send-code text, to the
 * activity's single onViewClicked handler. unbind reverses this: it clears every field it set and
 * detaches the three listeners, and it may run only once per binding. The constructor must run
 * after the layout is in place so every id resolves.
 */
package com.soltedex.reader.module.txz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.KeyboardLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UserLoginActivity target;

  /**
   * Kept only so unbind can remove the listener set on the ll_code_login view; view2131297774 and
   * view2131299221 do the same for ll_account_login and tv_send_code.
   */
  private View view2131297808;

  private View view2131297774;

  private View view2131299221;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist in the
    // activity's content at the time of the call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the field if the id is absent or
    // the view is not of the given class. A layout change that drops or retypes one of these views
    // therefore fails at binding time rather than later.
    target.mAppIconImg = Utils.findRequiredViewAsType(source, R.id.activity_login_appIcon_img, "field 'mAppIconImg'", CircleImageView.class);
    target.mUserNameInput = Utils.findRequiredViewAsType(source, R.id.activity_login_userName_input, "field 'mUserNameInput'", EditText.class);
    target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.activity_login_password_input, "field 'mPasswordInput'", EditText.class);
    target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.activity_login_register_btn, "field 'mRegisterBtn'", TextView.class);
    target.mForgotPwdBtn = Utils.findRequiredViewAsType(source, R.id.activity_login_forgotPwd_btn, "field 'mForgotPwdBtn'", TextView.class);
    target.mqqBtn = Utils.findRequiredViewAsType(source, R.id.activity_login_qq_btn, "field 'mqqBtn'", ImageView.class);
    target.mWxBtn = Utils.findRequiredViewAsType(source, R.id.activity_login_wx_btn, "field 'mWxBtn'", ImageView.class);
    target.mWeiboBtn = Utils.findRequiredViewAsType(source, R.id.activity_login_weibo_btn, "field 'mWeiboBtn'", ImageView.class);
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.activity_login_keyboardLayout, "field 'mKeyboardLayout'", KeyboardLayout.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.activity_login_close_btn, "field 'mCloseBtn'", ImageView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.activity_login_login_btn, "field 'mLoginBtn'", TextView.class);
    target.viewCodeLogin = Utils.findRequiredView(source, R.id.view_code_login, "field 'viewCodeLogin'");
    // Fetched as a plain View first because the same object both fills llCodeLogin and receives
    // the click listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_code_login, "field 'llCodeLogin' and method 'onViewClicked'");
    target.llCodeLogin = Utils.castView(view, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
    view2131297808 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. All three clickable views forward to the same onViewClicked, which must tell them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewAccountLogin = Utils.findRequiredView(source, R.id.view_account_login, "field 'viewAccountLogin'");
    view = Utils.findRequiredView(source, R.id.ll_account_login, "field 'llAccountLogin' and method 'onViewClicked'");
    target.llAccountLogin = Utils.castView(view, R.id.ll_account_login, "field 'llAccountLogin'", LinearLayout.class);
    view2131297774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAccountLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_account_login_layout, "field 'llAccountLoginLayout'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    view2131299221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCodeLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_code_login_layout, "field 'llCodeLoginLayout'", LinearLayout.class);
    target.tvCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    target.tvAccountLogin = Utils.findRequiredViewAsType(source, R.id.tv_account_login, "field 'tvAccountLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppIconImg = null;
    target.mUserNameInput = null;
    target.mPasswordInput = null;
    target.mRegisterBtn = null;
    target.mForgotPwdBtn = null;
    target.mqqBtn = null;
    target.mWxBtn = null;
    target.mWeiboBtn = null;
    target.mKeyboardLayout = null;
    target.commonMaterialProgressLayout = null;
    target.mCloseBtn = null;
    target.mLoginBtn = null;
    target.viewCodeLogin = null;
    target.llCodeLogin = null;
    target.viewAccountLogin = null;
    target.llAccountLogin = null;
    target.llAccountLoginLayout = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.llCodeLoginLayout = null;
    target.tvCodeLogin = null;
    target.tvAccountLogin = null;

    // Listeners are detached because each anonymous listener holds the activity through the
    // captured target; leaving them would keep the activity reachable from the views.
    view2131297808.setOnClickListener(null);
    view2131297808 = null;
    view2131297774.setOnClickListener(null);
    view2131297774 = null;
    view2131299221.setOnClickListener(null);
    view2131299221 = null;
  }
}
