/*
 * Binds the views of the floor detail screen into fields of BBSFloorDetailActivity and sends
 * clicks on nine of them to the activity's single onClick method. The constructor looks up each
 * required view by id under a source view and casts it to the field's type. For clickable views,
 * it also keeps the view in a private field and attaches a debouncing listener. unbind reverses
 * this: it nulls every bound field on the activity, detaches the nine listeners and drops the kept
 * views, and it may run only once per binding.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.widge.ListViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder, so the caller can keep this object and call unbind when the activity's
 * views are no longer needed.
 */
public class BBSFloorDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that is how a second
   * unbind call is detected.
   */
  private BBSFloorDetailActivity target;

  /**
   * Views that carry a click listener are kept here, apart from the activity's fields, so unbind
   * can still remove their listeners after those fields are cleared.
   */
  private View toolbarLeftBackIvView;
  private View toolbarRightIvView;
  private View civPhotoView;
  private View ivGoodCountView;
  private View ivCommentView;
  private View ivShowEmojiView;
  private View etInputMethodContentView;
  private View tvInputMethodSendView;
  private View rlGoBbsDetailView;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set when this runs, or the required lookups fail.
   */
  @UiThread
  public BBSFloorDetailActivity_ViewBinding(BBSFloorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id or a view of the wrong class throws at once, with
   * the quoted field and method names in the message, instead of leaving a null field.
   */
  @UiThread
  public BBSFloorDetailActivity_ViewBinding(final BBSFloorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found as a plain View and then cast. The same reference can then
    // fill the typed field and also be kept for listener removal.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    // The anonymous listener reads the final constructor parameter, not this.target, which is why
    // that parameter is final. Every clickable view forwards to the same onClick, which must tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here. unbind
    // only has to null the activity's field for them.
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv' and method 'onClick'");
    target.toolbarRightIv = Utils.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'", ImageView.class);
    toolbarRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_photo, "field 'civPhoto' and method 'onClick'");
    target.civPhoto = Utils.castView(view, R.id.civ_photo, "field 'civPhoto'", CircleImageView.class);
    civPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_good_count, "field 'ivGoodCount' and method 'onClick'");
    target.ivGoodCount = Utils.castView(view, R.id.iv_good_count, "field 'ivGoodCount'", ImageView.class);
    ivGoodCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListViewForScrollView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", PullToRefreshScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_show_emoji, "field 'ivShowEmoji' and method 'onClick'");
    target.ivShowEmoji = Utils.castView(view, R.id.iv_show_emoji, "field 'ivShowEmoji'", ImageView.class);
    ivShowEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text input also gets a click listener, so taps on the field reach onClick as well as
    // giving it focus.
    view = Utils.findRequiredView(source, R.id.et_input_method_content, "field 'etInputMethodContent' and method 'onClick'");
    target.etInputMethodContent = Utils.castView(view, R.id.et_input_method_content, "field 'etInputMethodContent'", EditText.class);
    etInputMethodContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_method_send, "field 'tvInputMethodSend' and method 'onClick'");
    target.tvInputMethodSend = Utils.castView(view, R.id.tv_input_method_send, "field 'tvInputMethodSend'", TextView.class);
    tvInputMethodSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEmotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_emotion_layout, "field 'llEmotionLayout'", LinearLayout.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.commentFl = Utils.findRequiredViewAsType(source, R.id.comment_fl, "field 'commentFl'", FrameLayout.class);
    target.tvBbsName = Utils.findRequiredViewAsType(source, R.id.tv_bbs_name, "field 'tvBbsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_go_bbs_detail, "field 'rlGoBbsDetail' and method 'onClick'");
    target.rlGoBbsDetail = Utils.castView(view, R.id.rl_go_bbs_detail, "field 'rlGoBbsDetail'", RelativeLayout.class);
    rlGoBbsDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCommentPic = Utils.findRequiredViewAsType(source, R.id.ll_comment_pic, "field 'llCommentPic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSFloorDetailActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the binding already counts as unbound if a later step
    // throws.
    this.target = null;

    // Nulling each bound field drops the activity's references into the view tree. Any code that
    // touches these fields afterwards sees null.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.toolbarRightIv = null;
    target.civPhoto = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvDate = null;
    target.ivGoodCount = null;
    target.tvGoodCount = null;
    target.ivComment = null;
    target.tvDes = null;
    target.tvAnswerCount = null;
    target.lvContent = null;
    target.svContent = null;
    target.ivShowEmoji = null;
    target.etInputMethodContent = null;
    target.tvInputMethodSend = null;
    target.llEmotionLayout = null;
    target.ivLevel = null;
    target.commentFl = null;
    target.tvBbsName = null;
    target.rlGoBbsDetail = null;
    target.llCommentPic = null;

    // Removing each listener breaks the link from the view to its listener, and through that
    // listener to the captured activity.
    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
    toolbarRightIvView.setOnClickListener(null);
    toolbarRightIvView = null;
    civPhotoView.setOnClickListener(null);
    civPhotoView = null;
    ivGoodCountView.setOnClickListener(null);
    ivGoodCountView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    ivShowEmojiView.setOnClickListener(null);
    ivShowEmojiView = null;
    etInputMethodContentView.setOnClickListener(null);
    etInputMethodContentView = null;
    tvInputMethodSendView.setOnClickListener(null);
    tvInputMethodSendView = null;
    rlGoBbsDetailView.setOnClickListener(null);
    rlGoBbsDetailView = null;
  }
}
