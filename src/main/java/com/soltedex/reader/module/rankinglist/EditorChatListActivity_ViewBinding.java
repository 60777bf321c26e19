/*
 * Binds EditorChatListActivity's four view fields and forwards clicks on the back icon to the
 * activity's no-argument onClick(). Construction finds each required view under the root view and
 * keeps the back icon in its own field with a debouncing click listener. unbind() nulls the
 * activity's fields, removes that listener and drops the view, and throws if called a second time.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class EditorChatListActivity_ViewBinding implements Unbinder {
  private EditorChatListActivity target;

  /**
   * Held so unbind can detach the listener after the activity's field has already been cleared.
   */
  private View toolbarLeftBackIvView;

  @UiThread
  public EditorChatListActivity_ViewBinding(EditorChatListActivity target) {
    // Searches the window's decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorChatListActivity_ViewBinding(final EditorChatListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because the activity's onClick takes no arguments.
        target.onClick();
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorChatListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated call fail at the check above.
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.lvContent = null;
    target.llNotData = null;

    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
  }
}
