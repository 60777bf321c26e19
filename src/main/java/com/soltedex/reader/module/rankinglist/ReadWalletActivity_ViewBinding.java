/*
 * Links ReadWalletActivity's fields to the views of its layout and routes clicks to its onClick.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the activity. Six clickable views also get a DebouncingOnClickListener that forwards to
 * target.onClick, and those views are kept here so unbind can detach them. unbind clears the
 * activity's fields and listeners and may run only once, because target is nulled on the first
 * call.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class ReadWalletActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; it also marks whether unbind has already
   * happened.
   */
  private ReadWalletActivity target;

  /**
   * The six views that have click listeners, kept only so unbind can remove those listeners.
   */
  private View toolbarLeftBackIvView;
  private View commonToolbarRightTvView;
  private View ivMonthTicketView;
  private View ivRecommendTicketView;
  private View tvVipView;
  private View tvRechargeView;

  @UiThread
  public ReadWalletActivity_ViewBinding(ReadWalletActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadWalletActivity_ViewBinding(final ReadWalletActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    // Every clickable view forwards to the same target.onClick, which switches on the view id. The
    // debouncing listener drops rapid repeat clicks before they are forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are looked up and cast in one call.
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv' and method 'onClick'");
    target.commonToolbarRightTv = Utils.castView(view, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    commonToolbarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWorldMoney = Utils.findRequiredViewAsType(source, R.id.tv_world_money, "field 'tvWorldMoney'", TextView.class);
    target.tvMonthTicket = Utils.findRequiredViewAsType(source, R.id.tv_month_ticket, "field 'tvMonthTicket'", TextView.class);
    target.tvRecommendTicket = Utils.findRequiredViewAsType(source, R.id.tv_recommend_ticket, "field 'tvRecommendTicket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_month_ticket, "field 'ivMonthTicket' and method 'onClick'");
    target.ivMonthTicket = Utils.castView(view, R.id.iv_month_ticket, "field 'ivMonthTicket'", ImageView.class);
    ivMonthTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recommend_ticket, "field 'ivRecommendTicket' and method 'onClick'");
    target.ivRecommendTicket = Utils.castView(view, R.id.iv_recommend_ticket, "field 'ivRecommendTicket'", ImageView.class);
    ivRecommendTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onClick'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    tvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewLine is a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tv_vip_date, "field 'tvVipDate'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadWalletActivity target = this.target;
    // A second call to unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call hits the check above.
    this.target = null;

    // After this the activity's view fields are null, which is what the null checks in
    // setText_tvVipDate and setText_tvWorldMoney guard against.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.tvWorldMoney = null;
    target.tvMonthTicket = null;
    target.tvRecommendTicket = null;
    target.ivMonthTicket = null;
    target.ivRecommendTicket = null;
    target.viewpager = null;
    target.tvVip = null;
    target.tvRecharge = null;
    target.viewLine = null;
    target.tvNickname = null;
    target.tvVipDate = null;
    target.ivVip = null;

    // Removing the listeners drops each view's reference to the anonymous listener, which holds
    // the activity.
    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
    commonToolbarRightTvView.setOnClickListener(null);
    commonToolbarRightTvView = null;
    ivMonthTicketView.setOnClickListener(null);
    ivMonthTicketView = null;
    ivRecommendTicketView.setOnClickListener(null);
    ivRecommendTicketView = null;
    tvVipView.setOnClickListener(null);
    tvVipView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
  }
}
