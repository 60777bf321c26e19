/*
 * Wires BookUpdateInfoActivity's toolbar, title text and RecyclerView fields to their views by id,
 * and releases them in unbind. The activity uses all five fields in onCreate.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class BookUpdateInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, after which the null value marks the bindings as cleared.
   */
  private BookUpdateInfoActivity target;

  /**
   * Searches the decor view, which only holds the layout after the activity has called
   * setContentView.
   */
  @UiThread
  public BookUpdateInfoActivity_ViewBinding(BookUpdateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookUpdateInfoActivity_ViewBinding(BookUpdateInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this constructor throw, with the field name
    // string in the message.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.book_updateInfo_title_tv, "field 'mTitleTv'", TextView.class);
    target.mListRecycler = Utils.findRequiredViewAsType(source, R.id.book_updateInfo_list_recycler, "field 'mListRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookUpdateInfoActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops all five view references held by the activity.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.toolbar = null;
    target.mTitleTv = null;
    target.mListRecycler = null;
  }
}
