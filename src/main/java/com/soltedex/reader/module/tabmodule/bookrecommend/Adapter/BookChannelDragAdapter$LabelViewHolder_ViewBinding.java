/*
 * Looks up the three views of a channel label row by id, assigns them to the holder's fields and
 * clears them again on unbind. findRequiredViewAsType fails when an id is absent or has another
 * view type, and its message names the field.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class BookChannelDragAdapter$LabelViewHolder_ViewBinding implements Unbinder {
  private BookChannelDragAdapter.LabelViewHolder target;

  @UiThread
  public BookChannelDragAdapter$LabelViewHolder_ViewBinding(BookChannelDragAdapter.LabelViewHolder target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.item_bookChannel_text_tv, "field 'mText'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.item_bookChannel_close, "field 'mClose'", ImageView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.item_bookChannel_add, "field 'mAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookChannelDragAdapter.LabelViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views.
    target.mText = null;
    target.mClose = null;
    target.mAdd = null;
  }
}
