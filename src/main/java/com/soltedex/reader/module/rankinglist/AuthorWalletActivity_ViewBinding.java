/*
 * Wires an AuthorWalletActivity's layout views into the activity's fields and sends clicks on six
 * of them to the activity's onClick. The two-argument constructor finds each id under a root view,
 * checks and casts it to the field's type, and assigns it to the activity. It also keeps its own
 * reference to each clickable view, because unbind clears the activity's fields before removing
 * the listeners. Construction must come first and unbind may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthorWalletActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this object fills. It is non-null from construction until unbind
   * sets it to null, and that null is how a second unbind is detected.
   */
  private AuthorWalletActivity target;

  /**
   * Each ...ClickView field keeps the view that got a listener. unbind still needs it after the
   * matching target field has been nulled.
   */
  private View toolbarLeftBackIvClickView;

  private View commonToolbarRightTvClickView;

  private View ivTakeMoneyClickView;

  private View tvUpdateCardClickView;

  private View tvAddCardClickView;

  private View tvDeleteCardClickView;

  @UiThread
  public AuthorWalletActivity_ViewBinding(AuthorWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorWalletActivity_ViewBinding(final AuthorWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, if the
    // id is absent under source. castView throws the same exception if the view is not an
    // ImageView. A mismatched layout therefore fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvClickView = view;
    // The listener captures the final constructor parameter, not this.target, so it keeps the
    // activity reachable until unbind removes it. Every clickable view forwards to the same
    // onClick and passes the clicked view, which is the only way the handler can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no click handler need only the typed lookup and keep no reference in this
    // object.
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv' and method 'onClick'");
    target.commonToolbarRightTv = Utils.castView(view, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    commonToolbarRightTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYesterdayMoney = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_money, "field 'tvYesterdayMoney'", TextView.class);
    target.tvWeekMoney = Utils.findRequiredViewAsType(source, R.id.tv_week_money, "field 'tvWeekMoney'", TextView.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'tvCountMoney'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money3, "field 'tvMoney3'", TextView.class);
    target.tvMoney4 = Utils.findRequiredViewAsType(source, R.id.tv_money4, "field 'tvMoney4'", TextView.class);
    target.tvValidMoney = Utils.findRequiredViewAsType(source, R.id.tv_valid_money, "field 'tvValidMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_take_money, "field 'ivTakeMoney' and method 'onClick'");
    target.ivTakeMoney = Utils.castView(view, R.id.iv_take_money, "field 'ivTakeMoney'", ImageView.class);
    ivTakeMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_card, "field 'tvUpdateCard' and method 'onClick'");
    target.tvUpdateCard = Utils.castView(view, R.id.tv_update_card, "field 'tvUpdateCard'", TextView.class);
    tvUpdateCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'tvAddCard' and method 'onClick'");
    target.tvAddCard = Utils.castView(view, R.id.tv_add_card, "field 'tvAddCard'", TextView.class);
    tvAddCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_card_info, "field 'llCardInfo'", LinearLayout.class);
    target.rlBind = Utils.findRequiredViewAsType(source, R.id.rl_bind, "field 'rlBind'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_card, "field 'tvDeleteCard' and method 'onClick'");
    target.tvDeleteCard = Utils.castView(view, R.id.tv_delete_card, "field 'tvDeleteCard'", TextView.class);
    tvDeleteCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id must resolve to a CircleImageView; a plain ImageView with this id would fail the type
    // check and throw.
    target.imgCardIcon = Utils.findRequiredViewAsType(source, R.id.img_card_icon, "field 'imgCardIcon'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else makes any later call throw, even if this call
    // fails partway through.
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.tvYesterdayMoney = null;
    target.tvWeekMoney = null;
    target.tvMonthMoney = null;
    target.tvCountMoney = null;
    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.tvMoney3 = null;
    target.tvMoney4 = null;
    target.tvValidMoney = null;
    target.ivTakeMoney = null;
    target.tvUpdateCard = null;
    target.tvAddCard = null;
    target.tvCardName = null;
    target.tvCardNum = null;
    target.llCardInfo = null;
    target.rlBind = null;
    target.tvDeleteCard = null;
    target.imgCardIcon = null;

    // Listeners are removed through the kept views, since the activity's fields were just nulled.
    // Dropping each listener also releases its captured reference to the activity.
    toolbarLeftBackIvClickView.setOnClickListener(null);
    toolbarLeftBackIvClickView = null;
    commonToolbarRightTvClickView.setOnClickListener(null);
    commonToolbarRightTvClickView = null;
    ivTakeMoneyClickView.setOnClickListener(null);
    ivTakeMoneyClickView = null;
    tvUpdateCardClickView.setOnClickListener(null);
    tvUpdateCardClickView = null;
    tvAddCardClickView.setOnClickListener(null);
    tvAddCardClickView = null;
    tvDeleteCardClickView.setOnClickListener(null);
    tvDeleteCardClickView = null;
  }
}
