/*
 * Binds the four views of a BookViewHolder from a row view and later clears them. The constructor
 * looks up each view by id and type, and unbind must run at most once.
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

public class SimpleBookBannerAdapter$BookViewHolder_ViewBinding implements Unbinder {
  private SimpleBookBannerAdapter.BookViewHolder target;

  @UiThread
  public SimpleBookBannerAdapter$BookViewHolder_ViewBinding(
      SimpleBookBannerAdapter.BookViewHolder target, View source) {
    // The holder is kept so that unbind can reach it and clear the fields it filled.
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing from the view or
    // the view has another type.
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.item_longBookBanner_img, "field 'bookCover'", ImageView.class);
    target.bookPV = Utils.findRequiredViewAsType(source, R.id.item_longBookBanner_PV_tv, "field 'bookPV'", TextView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.item_longBookBanner_title, "field 'bookName'", TextView.class);
    target.savantName = Utils.findRequiredViewAsType(source, R.id.item_longBookBanner_savantName, "field 'savantName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleBookBannerAdapter.BookViewHolder target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeat call always reaches the
    // check above.
    this.target = null;

    target.bookCover = null;
    target.bookPV = null;
    target.bookName = null;
    target.savantName = null;
  }
}
