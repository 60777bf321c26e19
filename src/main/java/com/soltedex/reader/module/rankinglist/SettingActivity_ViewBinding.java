/*
 * Binds the settings screen's views to fields of a SettingActivity and sends clicks on ten of them
 * to its single onClick(View) method. The constructor looks up each view under a root view, checks
 * it against the field's widget type and stores it on the target. Each clickable view is also kept
 * in a private field here. unbind() later undoes both halves: it clears the target's view fields,
 * then removes the click listeners through those private fields. After that the binding cannot be
 * used again, and calls must come from the UI thread, as the annotations require.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and nulled by unbind(), so null means the
   * bindings are already cleared.
   */
  private SettingActivity target;

  /**
   * Each View field below keeps one clickable view found in the constructor, only so unbind() can
   * detach its listener. Views bound without a listener are not kept here.
   */
  private View view2131298896;

  private View view2131298316;

  private View view2131297841;

  private View view2131297798;

  private View view2131298361;

  private View view2131298348;

  private View view2131298315;

  private View view2131299151;

  private View view2131297575;

  private View view2131297576;

  /**
   * Uses the activity window's decor view as the search root, so every required id must exist
   * somewhere in the activity's content.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description string only feeds
    // that error message, naming the field and the method involved.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    // castView fails with a similar message if the layout uses a widget type other than ImageView
    // for this id.
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs. All ten
    // kept views forward to the same target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and needs no field here.
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_safe, "field 'rlAccountSafe' and method 'onClick'");
    target.rlAccountSafe = Utils.castView(view, R.id.rl_account_safe, "field 'rlAccountSafe'", RelativeLayout.class);
    view2131298316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMessageStatus = Utils.findRequiredViewAsType(source, R.id.tv_message_status, "field 'tvMessageStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view2131297841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onClick'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    view2131297798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onClick'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    view2131298361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    view2131298348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    view2131298315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view2131299151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two auto toggles are ImageViews that take clicks, while their TextView labels at the end
    // are bound without listeners.
    view = Utils.findRequiredView(source, R.id.iv_auto_buy, "field 'ivAutoBuy' and method 'onClick'");
    target.ivAutoBuy = Utils.castView(view, R.id.iv_auto_buy, "field 'ivAutoBuy'", ImageView.class);
    view2131297575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_subscribe, "field 'ivAutoSubscribe' and method 'onClick'");
    target.ivAutoSubscribe = Utils.castView(view, R.id.iv_auto_subscribe, "field 'ivAutoSubscribe'", ImageView.class);
    view2131297576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAutoBuy = Utils.findRequiredViewAsType(source, R.id.tv_auto_buy, "field 'tvAutoBuy'", TextView.class);
    target.tvAutoSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_auto_subscribe, "field 'tvAutoSubscribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen bound fields are nulled, so reading any of them after unbinding gives null.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.rlAccountSafe = null;
    target.tvMessageStatus = null;
    target.llMessage = null;
    target.tvCache = null;
    target.llCache = null;
    target.rlWechat = null;
    target.rlShare = null;
    target.rlAbout = null;
    target.tvLogout = null;
    target.ivAutoBuy = null;
    target.ivAutoSubscribe = null;
    target.tvAutoBuy = null;
    target.tvAutoSubscribe = null;

    // The anonymous listeners hold the target activity, so they are detached to stop these views
    // from keeping it reachable. Each View field is then nulled so this object holds no views
    // either.
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131298316.setOnClickListener(null);
    view2131298316 = null;
    view2131297841.setOnClickListener(null);
    view2131297841 = null;
    view2131297798.setOnClickListener(null);
    view2131297798 = null;
    view2131298361.setOnClickListener(null);
    view2131298361 = null;
    view2131298348.setOnClickListener(null);
    view2131298348 = null;
    view2131298315.setOnClickListener(null);
    view2131298315 = null;
    view2131299151.setOnClickListener(null);
    view2131299151 = null;
    view2131297575.setOnClickListener(null);
    view2131297575 = null;
    view2131297576.setOnClickListener(null);
    view2131297576 = null;
  }
}
