/*
 * Binds the progress wheel and label of the list's load-more row to a
 * ReadHistoryAdapter.ProgressViewHolder. unbind clears both fields and drops the holder, and it
 * may run only once.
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

public class ReadHistoryAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private ReadHistoryAdapter.ProgressViewHolder target;

  @UiThread
  public ReadHistoryAdapter$ProgressViewHolder_ViewBinding(ReadHistoryAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the load-more row layout, or the lookup throws.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_loadMore_progress, "field 'mProgress'", ProgressWheel.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_loadMore_text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadHistoryAdapter.ProgressViewHolder target = this.target;
    // This stops a repeated unbind; the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mText = null;
  }
}
