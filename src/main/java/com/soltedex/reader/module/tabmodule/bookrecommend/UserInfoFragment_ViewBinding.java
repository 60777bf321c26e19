/*
 * Looks up views of an inflated user-info layout, stores them in the given fragment's fields, and
 * sends clicks on fourteen of them to the fragment's one onClick method. The constructor does all
 * binding in one pass over the source view. It keeps the target and each clicked view in its own
 * fields so that unbind can later clear the fragment's fields and detach every listener. After
 * unbind the object holds no references and refuses a second call.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Construction and unbind form a pair: the constructor must run once on a fully inflated view, and
 * unbind must run at most once afterwards.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released and makes a second unbind throw.
   */
  private UserInfoFragment target;

  /**
   * Each of these View fields keeps a view that got a click listener, because unbind clears the
   * fragment's own fields before it detaches the listeners and so cannot reach the views through
   * the target.
   */
  private View rivUserPhotoView;

  private View personalUserBadgeListView;

  private View personalUserBadgeListLayoutView;

  private View rlCopyUseridView;

  private View tvBindStatusView;

  private View rlFansView;

  private View rlFollowView;

  private View rlMessageView;

  private View rlLeaveMessageView;

  private View rlSnsView;

  private View rlWalletView;

  private View rlSubjectView;

  private View rlFeedbackView;

  private View rlSettingView;

  /**
   * Must be called on the main thread with a source view that contains every id looked up here, or
   * construction stops with an exception partway through.
   */
  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, so it must be copied into its own field before
    // the next lookup overwrites it.
    View view;
    // The description text names both the field and the onClick method, so a missing id fails with
    // a message saying which binding needed it; findRequiredView throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.riv_user_photo, "field 'rivUserPhoto' and method 'onClick'");
    // castView checks the found view against the expected class and throws on a mismatch, so a
    // layout change that swaps this image for another view type fails here rather than later in
    // the fragment.
    target.rivUserPhoto = Utils.castView(view, R.id.riv_user_photo, "field 'rivUserPhoto'", RoundImageView.class);
    rivUserPhotoView = view;
    // The debouncing listener drops a click that follows too closely on an earlier one, so a fast
    // double tap reaches onClick once. The anonymous class captures the final target parameter,
    // which keeps the fragment reachable from the view until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All clickable views share this one handler, so the fragment must tell them apart from
        // the clicked view passed in, for example by its id.
        target.onClick(clickedView);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and type check
    // in one call. For example, a layout without tv_nickname fails with a message naming field
    // 'tvNickname'.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tvUserid'", TextView.class);
    // The badge list and the layout around it both get listeners, so a tap can reach onClick from
    // either view, each with its own clicked view.
    view = Utils.findRequiredView(source, R.id.personal_user_badge_list, "field 'personalUserBadgeList' and method 'onClick'");
    target.personalUserBadgeList = Utils.castView(view, R.id.personal_user_badge_list, "field 'personalUserBadgeList'", RecyclerView.class);
    personalUserBadgeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_badge_list_layout, "field 'personalUserBadgeListLayout' and method 'onClick'");
    target.personalUserBadgeListLayout = Utils.castView(view, R.id.personal_user_badge_list_layout, "field 'personalUserBadgeListLayout'", LinearLayout.class);
    personalUserBadgeListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_copy_userid, "field 'rlCopyUserid' and method 'onClick'");
    target.rlCopyUserid = Utils.castView(view, R.id.rl_copy_userid, "field 'rlCopyUserid'", RelativeLayout.class);
    rlCopyUseridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The surrounding user-info block and the detail text are only stored; any click on them is
    // not routed by this binding.
    target.rlUserinfo = Utils.findRequiredViewAsType(source, R.id.rl_userinfo, "field 'rlUserinfo'", AutoRelativeLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_status, "field 'tvBindStatus' and method 'onClick'");
    target.tvBindStatus = Utils.castView(view, R.id.tv_bind_status, "field 'tvBindStatus'", TextView.class);
    tvBindStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The fans row binds its count text, icon and container for display, while only the row itself
    // is clickable; the message and leave-message rows below use the same pattern.
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.ivFansCount = Utils.findRequiredViewAsType(source, R.id.iv_fans_count, "field 'ivFansCount'", ImageView.class);
    target.llFansCount = Utils.findRequiredViewAsType(source, R.id.ll_fans_count, "field 'llFansCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_fans, "field 'rlFans' and method 'onClick'");
    target.rlFans = Utils.castView(view, R.id.rl_fans, "field 'rlFans'", RelativeLayout.class);
    rlFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_follow, "field 'rlFollow' and method 'onClick'");
    target.rlFollow = Utils.castView(view, R.id.rl_follow, "field 'rlFollow'", RelativeLayout.class);
    rlFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.ivMessageCount = Utils.findRequiredViewAsType(source, R.id.iv_message_count, "field 'ivMessageCount'", ImageView.class);
    target.llMessageCount = Utils.findRequiredViewAsType(source, R.id.ll_message_count, "field 'llMessageCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvLeaveMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_leave_message_count, "field 'tvLeaveMessageCount'", TextView.class);
    target.ivLeaveMessageCount = Utils.findRequiredViewAsType(source, R.id.iv_leave_message_count, "field 'ivLeaveMessageCount'", ImageView.class);
    target.llLeaveMessageCount = Utils.findRequiredViewAsType(source, R.id.ll_leave_message_count, "field 'llLeaveMessageCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_leave_message, "field 'rlLeaveMessage' and method 'onClick'");
    target.rlLeaveMessage = Utils.castView(view, R.id.rl_leave_message, "field 'rlLeaveMessage'", RelativeLayout.class);
    rlLeaveMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here on each menu row binds an icon for display and a clickable row for navigation
    // through onClick.
    target.ivSns = Utils.findRequiredViewAsType(source, R.id.iv_sns, "field 'ivSns'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_sns, "field 'rlSns' and method 'onClick'");
    target.rlSns = Utils.castView(view, R.id.rl_sns, "field 'rlSns'", RelativeLayout.class);
    rlSnsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rlWallet' and method 'onClick'");
    target.rlWallet = Utils.castView(view, R.id.rl_wallet, "field 'rlWallet'", RelativeLayout.class);
    rlWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'ivSubject'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_subject, "field 'rlSubject' and method 'onClick'");
    target.rlSubject = Utils.castView(view, R.id.rl_subject, "field 'rlSubject'", RelativeLayout.class);
    rlSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The last two text views are bound after all listeners are set and have no matching View
    // field, because unbind has no listener to remove for them.
    target.tvFeedback2 = Utils.findRequiredViewAsType(source, R.id.tv_feedback2, "field 'tvFeedback2'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this one, or the fields and
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work, so a second
    // call fails at once with an IllegalStateException instead of writing nulls again.
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be collected after the fragment's view is
    // destroyed, and makes any later use of them a visible null rather than a stale view.
    target.rivUserPhoto = null;
    target.tvNickname = null;
    target.ivLevel = null;
    target.ivVip = null;
    target.tvUserid = null;
    target.personalUserBadgeList = null;
    target.personalUserBadgeListLayout = null;
    target.rlCopyUserid = null;
    target.rlUserinfo = null;
    target.tvDetail = null;
    target.tvBindStatus = null;
    target.tvFansCount = null;
    target.ivFansCount = null;
    target.llFansCount = null;
    target.rlFans = null;
    target.tvFollowCount = null;
    target.rlFollow = null;
    target.tvMessageCount = null;
    target.ivMessageCount = null;
    target.llMessageCount = null;
    target.rlMessage = null;
    target.tvLeaveMessageCount = null;
    target.ivLeaveMessageCount = null;
    target.llLeaveMessageCount = null;
    target.rlLeaveMessage = null;
    target.ivSns = null;
    target.rlSns = null;
    target.ivWallet = null;
    target.rlWallet = null;
    target.ivSubject = null;
    target.rlSubject = null;
    target.ivFeedback = null;
    target.rlFeedback = null;
    target.ivSetting = null;
    target.rlSetting = null;
    target.tvFeedback2 = null;
    target.tvSetting = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener; this uses the saved View fields because the fragment fields were already
    // cleared above.
    rivUserPhotoView.setOnClickListener(null);
    rivUserPhotoView = null;
    personalUserBadgeListView.setOnClickListener(null);
    personalUserBadgeListView = null;
    personalUserBadgeListLayoutView.setOnClickListener(null);
    personalUserBadgeListLayoutView = null;
    rlCopyUseridView.setOnClickListener(null);
    rlCopyUseridView = null;
    tvBindStatusView.setOnClickListener(null);
    tvBindStatusView = null;
    rlFansView.setOnClickListener(null);
    rlFansView = null;
    rlFollowView.setOnClickListener(null);
    rlFollowView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
    rlLeaveMessageView.setOnClickListener(null);
    rlLeaveMessageView = null;
    rlSnsView.setOnClickListener(null);
    rlSnsView = null;
    rlWalletView.setOnClickListener(null);
    rlWalletView = null;
    rlSubjectView.setOnClickListener(null);
    rlSubjectView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    // The settings row is the last of the fourteen listener views; each one is detached and then
    // dropped from this object, leaving no references behind.
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
  }
}
