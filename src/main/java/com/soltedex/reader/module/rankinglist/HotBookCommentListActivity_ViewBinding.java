/*
 * Fills HotBookCommentListActivity's 20 view fields from a root view and gives nine of them a
 * debounced click listener. Those nine views are also stored in private fields so unbind() can
 * detach their listeners after it nulls the target's fields. unbind() is meant to run once. A
 * second call throws IllegalStateException because target is already null.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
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
 * Binds the header, comment list and input bar. Every clickable view calls onClick(View),
 * which branches on the view id.
 */
public class HotBookCommentListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(). unbind() uses it as its already-cleared check.
   */
  private HotBookCommentListActivity target;

  /**
   * Each View field here mirrors one clickable target field and exists only so unbind() can remove
   * that view's listener.
   */
  private View toolbarLeftBackIvView;

  private View ivLookView;

  private View etInputMethodContentView;

  private View tvInputMethodSendView;

  private View ivCheckedPicView;

  private View ivDeletePicView;

  private View ivAddPicView;

  private View ivShowEmojiView;

  private View ivShowPicView;

  @UiThread
  public HotBookCommentListActivity_ViewBinding(HotBookCommentListActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every listener below captures it and forwards the click to it.
   */
  @UiThread
  public HotBookCommentListActivity_ViewBinding(final HotBookCommentListActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar must be a support Toolbar in the layout, or the typed lookup throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    // The header photo must be a CircleImageView. Like the header text views, it is only read and
    // gets no listener.
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civ_photo, "field 'civPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvReplyCount = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tvReplyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_look, "field 'ivLook' and method 'onClick'");
    target.ivLook = Utils.castView(view, R.id.iv_look, "field 'ivLook'", ImageView.class);
    ivLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lvHotContent must be a ListViewForScrollView and svContent a PullToRefreshScrollView.
    // Neither is clickable here.
    target.lvHotContent = Utils.findRequiredViewAsType(source, R.id.lv_hot_content, "field 'lvHotContent'", ListViewForScrollView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", PullToRefreshScrollView.class);
    // The input EditText also gets a click listener, so taps on the text field reach onClick too
    // and are debounced like the buttons.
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
    // The checked-picture, delete and add icons share the handler with the rest. The activity
    // tells them apart only by id.
    view = Utils.findRequiredView(source, R.id.iv_checked_pic, "field 'ivCheckedPic' and method 'onClick'");
    target.ivCheckedPic = Utils.castView(view, R.id.iv_checked_pic, "field 'ivCheckedPic'", ImageView.class);
    ivCheckedPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_pic, "field 'ivDeletePic' and method 'onClick'");
    target.ivDeletePic = Utils.castView(view, R.id.iv_delete_pic, "field 'ivDeletePic'", ImageView.class);
    ivDeletePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'onClick'");
    target.ivAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
    ivAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three layouts are looked up only, so unbind() nulls them but has no listener to
    // remove.
    target.rlCheckedPic = Utils.findRequiredViewAsType(source, R.id.rl_checked_pic, "field 'rlCheckedPic'", RelativeLayout.class);
    target.llEmotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_emotion_layout, "field 'llEmotionLayout'", LinearLayout.class);
    target.rlPicLayout = Utils.findRequiredViewAsType(source, R.id.rl_pic_layout, "field 'rlPicLayout'", RelativeLayout.class);
    // The emoji and picture toggles are the last two clickable views. Both are cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_show_emoji, "field 'ivShowEmoji' and method 'onClick'");
    target.ivShowEmoji = Utils.castView(view, R.id.iv_show_emoji, "field 'ivShowEmoji'", ImageView.class);
    ivShowEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pic, "field 'ivShowPic' and method 'onClick'");
    target.ivShowPic = Utils.castView(view, R.id.iv_show_pic, "field 'ivShowPic'", ImageView.class);
    ivShowPicView = view;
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
    HotBookCommentListActivity target = this.target;
    // Fails fast instead of calling setOnClickListener on click views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as cleared from this point on.
    this.target = null;

    // The null-outs cover all 20 fields the constructor set, in the same order.
    target.toolbar = null;
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.civPhoto = null;
    target.tvName = null;
    target.tvCommentCount = null;
    target.tvReplyCount = null;
    target.ivLook = null;
    target.lvHotContent = null;
    target.svContent = null;
    target.etInputMethodContent = null;
    target.tvInputMethodSend = null;
    target.ivCheckedPic = null;
    target.ivDeletePic = null;
    target.ivAddPic = null;
    target.rlCheckedPic = null;
    target.llEmotionLayout = null;
    target.rlPicLayout = null;
    target.ivShowEmoji = null;
    target.ivShowPic = null;

    // Each listener captured target, so detaching them removes the last path from these views back
    // to the activity.
    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
    ivLookView.setOnClickListener(null);
    ivLookView = null;
    etInputMethodContentView.setOnClickListener(null);
    etInputMethodContentView = null;
    tvInputMethodSendView.setOnClickListener(null);
    tvInputMethodSendView = null;
    ivCheckedPicView.setOnClickListener(null);
    ivCheckedPicView = null;
    ivDeletePicView.setOnClickListener(null);
    ivDeletePicView = null;
    ivAddPicView.setOnClickListener(null);
    ivAddPicView = null;
    ivShowEmojiView.setOnClickListener(null);
    ivShowEmojiView = null;
    // After this, the binding holds no view or activity references.
    ivShowPicView.setOnClickListener(null);
    ivShowPicView = null;
  }
}
