/*
 * Butter Knife binding for MonthDialogFragment. The constructor finds the count and type text
 * views and the ticket image in the source view and stores them in the fragment's fields, and
 * unbind() sets those fields back to null.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class MonthDialogFragment_ViewBinding implements Unbinder {
  private MonthDialogFragment target;

  @UiThread
  public MonthDialogFragment_ViewBinding(MonthDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and names the field
    // in the message.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivTicket = Utils.findRequiredViewAsType(source, R.id.iv_ticket, "field 'ivTicket'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthDialogFragment target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvType = null;
    target.ivTicket = null;
  }
}
