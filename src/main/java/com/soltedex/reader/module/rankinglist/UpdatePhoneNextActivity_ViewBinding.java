/*
 * Binds UpdatePhoneNextActivity's views and is created by ButterKnife.bind(this) once the layout
 * is set. It fills the activity's view fields from the source view. Clicks on the back, send-code
 * and submit views go to the activity's onClick, and unbind undoes both steps.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class UpdatePhoneNextActivity_ViewBinding implements Unbinder {
  private UpdatePhoneNextActivity target;

  private View toolbarLeftBackIvView;

  private View tvSendCodeView;

  private View tvSubmitView;

  @UiThread
  public UpdatePhoneNextActivity_ViewBinding(UpdatePhoneNextActivity target) {
    // Uses the decor view so the lookups see the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneNextActivity_ViewBinding(final UpdatePhoneNextActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing, and castView does the
    // same on a wrong view type.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    // Debounces rapid repeated clicks, then forwards the view to onClick, which dispatches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // Stored so unbind can remove this listener.
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneNextActivity target = this.target;
    // Clearing target on the first call makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.tvHint = null;
    target.tvSubmit = null;

    // Removing the listeners drops the views' references to the activity.
    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
