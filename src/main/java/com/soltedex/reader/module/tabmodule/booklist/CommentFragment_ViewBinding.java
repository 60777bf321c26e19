/*
 * Looks up the comment list and reply-count views by id in the given view and stores them in
 * CommentFragment's package-private fields. A view that is missing or of the wrong type throws.
 * unbind nulls both fields.
 */
package com.soltedex.reader.module.tabmodule.booklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    target.comment_lv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'comment_lv'", ListView.class);
    target.replay_num_tv = Utils.findRequiredViewAsType(source, R.id.replay_num_tv, "field 'replay_num_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // unbind works once; calling it a second time throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_lv = null;
    target.replay_num_tv = null;
  }
}
