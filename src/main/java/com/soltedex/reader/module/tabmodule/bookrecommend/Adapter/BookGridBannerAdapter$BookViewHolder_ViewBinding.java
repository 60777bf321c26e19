/*
 * Binds the cover image, view-count text and name text of a small banner item to its holder, and
 * nulls them on unbind. Each lookup fails when the id is missing or has another view type. A
 * second unbind throws because target is already cleared.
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

public class BookGridBannerAdapter$BookViewHolder_ViewBinding implements Unbinder {
  private BookGridBannerAdapter.BookViewHolder target;

  @UiThread
  public BookGridBannerAdapter$BookViewHolder_ViewBinding(BookGridBannerAdapter.BookViewHolder target, View source) {
    this.target = target;

    target.bookCover = Utils.findRequiredViewAsType(source, R.id.item_longBookBanner_img_s, "field 'bookCover'", ImageView.class);
    target.bookPV = Utils.findRequiredViewAsType(source, R.id.item_longBookBanner_PV_tv_s, "field 'bookPV'", TextView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.item_longBookBanner_title_s, "field 'bookName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookGridBannerAdapter.BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookCover = null;
    target.bookPV = null;
    target.bookName = null;
  }
}
