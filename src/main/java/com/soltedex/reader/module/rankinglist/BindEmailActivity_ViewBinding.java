/*
 * Puts BindEmailActivity's views into its fields and sends clicks on the back icon, the submit
 * text and the send-code text to the activity's onClick. The constructor looks each view up under
 * a root view. unbind() clears the same fields and listeners, so both places must list the same
 * views. A second unbind() throws.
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

public class BindEmailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses it to detect a repeated call.
   */
  private BindEmailActivity target;

  /**
   * The three clickable views are kept here so unbind() can still remove their listeners after the
   * target's fields are nulled.
   */
  private View viewToolbarLeftBackIv;
  private View viewTvSubmit;
  private View viewTvSendCode;

  @UiThread
  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source. The description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    viewToolbarLeftBackIv = view;
    // The debounced listener drops a rapid repeat click. All three views share target.onClick,
    // which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewTvSendCode = view;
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
    BindEmailActivity target = this.target;
    // Clearing target right after this check makes any later unbind() fail here instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.etEmail = null;
    target.etCode = null;
    target.tvHint = null;
    target.tvSubmit = null;
    target.tvSendCode = null;

    // Each listener captured target, so detaching them stops the views from keeping the activity
    // reachable.
    viewToolbarLeftBackIv.setOnClickListener(null);
    viewToolbarLeftBackIv = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
  }
}
