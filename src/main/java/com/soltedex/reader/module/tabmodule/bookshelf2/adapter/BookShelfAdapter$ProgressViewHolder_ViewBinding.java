/*
 * Binds the load-more row's progress wheel and its text view to a ProgressViewHolder by id,
 * failing if either view is missing or of another type. unbind sets both fields to null. A second
 * unbind throws, because the stored target is already null.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class BookShelfAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private BookShelfAdapter.ProgressViewHolder target;

  @UiThread
  public BookShelfAdapter$ProgressViewHolder_ViewBinding(BookShelfAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_loadMore_progress, "field 'mProgress'", ProgressWheel.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_loadMore_text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mText = null;
  }
}
