/*
 * Connects BindSNSActivity's annotated view fields and its onClick method to the views in its
 * layout. The two-argument constructor finds each required view under source and casts it to the
 * field type. It also keeps the six clickable views in its own fields and gives each one a
 * listener that forwards to target.onClick. unbind undoes this: it clears target, nulls every view
 * field on the activity, detaches the six listeners and drops the views. A second unbind call
 * throws.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class BindSNSActivity_ViewBinding implements Unbinder {
  private BindSNSActivity target;

  /**
   * These six fields hold the clickable views only so that unbind can remove their listeners
   * later.
   */
  private View view2131298896;

  private View view2131299284;

  private View view2131299190;

  private View view2131299288;

  private View view2131299201;

  private View view2131299122;

  @UiThread
  public BindSNSActivity_ViewBinding(BindSNSActivity target) {
    // With no explicit root, the search for views starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindSNSActivity_ViewBinding(final BindSNSActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a renamed
    // or removed view fails here at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    // Each listener is a DebouncingOnClickListener, which drops rapid repeat clicks across the
    // bound views before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title and description views are only looked up and cast; they get no listener, so they
    // have no view field here.
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.tvPhoneDes = Utils.findRequiredViewAsType(source, R.id.tv_phone_des, "field 'tvPhoneDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_status, "field 'tvPhoneStatus' and method 'onClick'");
    target.tvPhoneStatus = Utils.castView(view, R.id.tv_phone_status, "field 'tvPhoneStatus'", TextView.class);
    view2131299190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvWeiboDes = Utils.findRequiredViewAsType(source, R.id.tv_weibo_des, "field 'tvWeiboDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weibo_status, "field 'tvWeiboStatus' and method 'onClick'");
    target.tvWeiboStatus = Utils.castView(view, R.id.tv_weibo_status, "field 'tvWeiboStatus'", TextView.class);
    view2131299288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvQqDes = Utils.findRequiredViewAsType(source, R.id.tv_qq_des, "field 'tvQqDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qq_status, "field 'tvQqStatus' and method 'onClick'");
    target.tvQqStatus = Utils.castView(view, R.id.tv_qq_status, "field 'tvQqStatus'", TextView.class);
    view2131299201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvWechatDes = Utils.findRequiredViewAsType(source, R.id.tv_wechat_des, "field 'tvWechatDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat_status, "field 'tvWechatStatus' and method 'onClick'");
    target.tvWechatStatus = Utils.castView(view, R.id.tv_wechat_status, "field 'tvWechatStatus'", TextView.class);
    view2131299284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvEmailDes = Utils.findRequiredViewAsType(source, R.id.tv_email_des, "field 'tvEmailDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_email_status, "field 'tvEmailStatus' and method 'onClick'");
    target.tvEmailStatus = Utils.castView(view, R.id.tv_email_status, "field 'tvEmailStatus'", TextView.class);
    view2131299122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindSNSActivity target = this.target;
    // target doubles as the bound flag: it is cleared right after this check, so a repeated unbind
    // fails instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.tvPhoneDes = null;
    target.tvPhoneStatus = null;
    target.tvWeiboDes = null;
    target.tvWeiboStatus = null;
    target.tvQqDes = null;
    target.tvQqStatus = null;
    target.tvWechatDes = null;
    target.tvWechatStatus = null;
    target.tvEmailDes = null;
    target.tvEmailStatus = null;

    // Listeners are removed before the references are dropped, so the old views no longer call
    // back into the activity.
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131299190.setOnClickListener(null);
    view2131299190 = null;
    view2131299288.setOnClickListener(null);
    view2131299288 = null;
    view2131299201.setOnClickListener(null);
    view2131299201 = null;
    view2131299284.setOnClickListener(null);
    view2131299284 = null;
    view2131299122.setOnClickListener(null);
    view2131299122 = null;
  }
}
