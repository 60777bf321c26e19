/*
 * Connects the activity's view fields to the views in its layout and later releases them.
 * ButterKnife.bind(this) in the activity's onCreate constructs this binding with the activity,
 * which looks up views under the window's decor view. The binding holds the activity as target
 * until unbind, which clears every field and may run only once.
 */
package com.soltedex.reader.module.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.util.HttpTextView;
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.soltedex.reader.module.widget.StatusBarToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeaveMessageDetailActivity_ViewBinding implements Unbinder {
  private LeaveMessageDetailActivity target;

  @UiThread
  public LeaveMessageDetailActivity_ViewBinding(LeaveMessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveMessageDetailActivity_ViewBinding(LeaveMessageDetailActivity target, View source) {
    // Each lookup throws if the id is not found under source or the view is not of the given
    // class. The quoted string names the field in that error message.
    this.target = target;

    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_user_header, "field 'mUserHeader'", CircleImageView.class);
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_user_nickName, "field 'mUserNickName'", TextView.class);
    target.mAuthorTag = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_user_author_tag, "field 'mAuthorTag'", ImageView.class);
    target.mDetailTime = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_time, "field 'mDetailTime'", TextView.class);
    target.mReplayCount = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_replay_count, "field 'mReplayCount'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_content, "field 'mContent'", HttpTextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_scrollView, "field 'mScrollView'", PullToRefreshScrollView.class);
    target.mShowEmoji = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_show_emoji, "field 'mShowEmoji'", ImageView.class);
    target.mInputMethodContent = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_input_method_content, "field 'mInputMethodContent'", EditText.class);
    target.mInputMethodSend = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_input_method_send, "field 'mInputMethodSend'", TextView.class);
    target.mEmojiContent = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_emoji_content, "field 'mEmojiContent'", FrameLayout.class);
    target.mEmotionLayout = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_emotion_layout, "field 'mEmotionLayout'", LinearLayout.class);
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_keyboard_layout, "field 'mKeyboardLayout'", KeyboardLayout.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_inputLayout, "field 'mInputLayout'", LinearLayout.class);
    target.replayList = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_replayList, "field 'replayList'", RecyclerView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.activity_leave_message_detail_topLayout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMessageDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen view fields are nulled, so the activity no longer holds its views, and any
    // later use of them meets null.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.toolbar = null;
    target.mUserHeader = null;
    target.mUserNickName = null;
    target.mAuthorTag = null;
    target.mDetailTime = null;
    target.mReplayCount = null;
    target.mContent = null;
    target.mScrollView = null;
    target.mShowEmoji = null;
    target.mInputMethodContent = null;
    target.mInputMethodSend = null;
    target.mEmojiContent = null;
    target.mEmotionLayout = null;
    target.mKeyboardLayout = null;
    target.mInputLayout = null;
    target.replayList = null;
    target.topLayout = null;
  }
}
