/*
 * Assigns the title and edit text views of a section header row to the holder when constructed,
 * and nulls them on unbind. Unbinding twice throws because the first call clears target.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class BookChannelDragAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private BookChannelDragAdapter.TitleViewHolder target;

  @UiThread
  public BookChannelDragAdapter$TitleViewHolder_ViewBinding(BookChannelDragAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_bookChannel_title_tv, "field 'mTitle'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.item_bookChannel_edit_tv, "field 'mEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookChannelDragAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEdit = null;
  }
}
