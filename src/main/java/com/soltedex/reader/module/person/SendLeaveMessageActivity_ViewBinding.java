/*
 * Fills SendLeaveMessageActivity's view fields by looking up each layout id under a root view and
 * casting it to the field's type. unbind() clears them again. The one-argument constructor uses
 * the activity window's decor view as the root, so the content view must already be set when it
 * runs. A binding can be unbound only once.
 */
package com.soltedex.reader.module.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class SendLeaveMessageActivity_ViewBinding implements Unbinder {
  private SendLeaveMessageActivity target;

  @UiThread
  public SendLeaveMessageActivity_ViewBinding(SendLeaveMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendLeaveMessageActivity_ViewBinding(SendLeaveMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that failure.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mInputEd = Utils.findRequiredViewAsType(source, R.id.send_leave_message_input_ed, "field 'mInputEd'", EditText.class);
    target.mContentTextCount = Utils.findRequiredViewAsType(source, R.id.send_leave_message_content_text_count, "field 'mContentTextCount'", TextView.class);
    target.mEmojiBtn = Utils.findRequiredViewAsType(source, R.id.send_leave_message_emoji_btn, "field 'mEmojiBtn'", ImageView.class);
    target.mEmojiLayout = Utils.findRequiredViewAsType(source, R.id.send_leave_message_emoji_layout, "field 'mEmojiLayout'", LinearLayout.class);
    target.mEmojiContent = Utils.findRequiredViewAsType(source, R.id.send_leave_message_emoji_content, "field 'mEmojiContent'", FrameLayout.class);
    target.sendLeaveMessageKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.send_leave_message_keyboard_layout, "field 'sendLeaveMessageKeyboardLayout'", KeyboardLayout.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendLeaveMessageActivity target = this.target;
    // target is cleared before the fields, so a second call hits this check and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the activity from holding on to its views after unbinding.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.mInputEd = null;
    target.mContentTextCount = null;
    target.mEmojiBtn = null;
    target.mEmojiLayout = null;
    target.mEmojiContent = null;
    target.sendLeaveMessageKeyboardLayout = null;
    target.commonMaterialProgressLayout = null;
  }
}
