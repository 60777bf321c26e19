/*
 * Binds BookCatalogActivity's five view fields through ButterKnife: the constructor looks each one
 * up by id under a root view and casts it to its field type, and unbind sets them all back to
 * null. There are no click listeners here. The one-argument constructor uses the window's decor
 * view as the root, so the layout must already be set.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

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

public class BookCatalogActivity_ViewBinding implements Unbinder {
  private BookCatalogActivity target;

  @UiThread
  public BookCatalogActivity_ViewBinding(BookCatalogActivity target) {
    // Needs setContentView to have run, or the required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCatalogActivity_ViewBinding(BookCatalogActivity target, View source) {
    this.target = target;

    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.activityBookCatalogList = Utils.findRequiredViewAsType(source, R.id.activity_book_catalog_list, "field 'activityBookCatalogList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCatalogActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.activityBookCatalogList = null;
  }
}
