/*
 * Looks up the fans activity's toolbar views, list and progress layout by resource id and stores
 * them in its fields, then clears those fields again on unbind. A binding is made through one of
 * the two constructors and can be released only once.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class BookFansListActivity_ViewBinding implements Unbinder {
  private BookFansListActivity target;

  @UiThread
  public BookFansListActivity_ViewBinding(BookFansListActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookFansListActivity_ViewBinding(BookFansListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type. The
    // quoted string names the field in that error.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.activity_book_fansList_lv, "field 'mList'", PullToRefreshListView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFansListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding these views.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.toolbar = null;
    target.mList = null;
    target.commonMaterialProgressLayout = null;
  }
}
