/*
 * Binds five views of a SelectedChildFragment (class title, the two book lists, the refresh image
 * and the loading layout) into its fields, and clears them again. The constructor looks each id up
 * under source and casts it. unbind nulls those fields and drops the stored target.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.common.widge.ListViewForScrollView;

public class SelectedChildFragment_ViewBinding implements Unbinder {
  private SelectedChildFragment target;

  @UiThread
  public SelectedChildFragment_ViewBinding(SelectedChildFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched view type fails here. The quoted field name is only the error
    // text.
    target.tvClassname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'tvClassname'", TextView.class);
    target.lvEditorBooks = Utils.findRequiredViewAsType(source, R.id.lv_editor_books, "field 'lvEditorBooks'", ListViewForScrollView.class);
    target.lvGoodBooks = Utils.findRequiredViewAsType(source, R.id.lv_good_books, "field 'lvGoodBooks'", ListViewForScrollView.class);
    target.ivRefreshGoodbooks = Utils.findRequiredViewAsType(source, R.id.iv_refresh_goodbooks, "field 'ivRefreshGoodbooks'", ImageView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedChildFragment target = this.target;
    // Once target is null, any further unbind throws. The fragment therefore has to bind again
    // before it can unbind again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassname = null;
    target.lvEditorBooks = null;
    target.lvGoodBooks = null;
    target.ivRefreshGoodbooks = null;
    target.llLoading = null;
  }
}
