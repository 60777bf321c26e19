/*
 * Connects RepresentedBookListActivity to its layout. The four fields are found by id in the
 * source view. The back icon and the save text each get a listener that passes the clicked view to
 * the activity's onClick(View), which switches on its id. unbind clears the fields and both
 * listeners, and throws if it is called twice.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class RepresentedBookListActivity_ViewBinding implements Unbinder {
  private RepresentedBookListActivity target;

  /**
   * The two clickable views are kept separately so their listeners can still be removed in unbind
   * after the activity's fields are cleared.
   */
  private View viewToolbarLeftBackIv;

  private View viewCommonToolbarRightTv;

  @UiThread
  public RepresentedBookListActivity_ViewBinding(RepresentedBookListActivity target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepresentedBookListActivity_ViewBinding(final RepresentedBookListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    viewToolbarLeftBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so onClick can tell the back icon from the save text by
        // id.
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.lvBook = Utils.findRequiredViewAsType(source, R.id.lv_book, "field 'lvBook'", ListView.class);
    // If the save view is missing, the error raised includes this description.
    view = Utils.findRequiredView(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv' and method 'onClick'");
    target.commonToolbarRightTv = Utils.castView(view, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    viewCommonToolbarRightTv = view;
    // Taps in quick succession are dropped, which limits duplicate save requests from one burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepresentedBookListActivity target = this.target;
    // Calling unbind a second time throws rather than clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.lvBook = null;
    target.commonToolbarRightTv = null;

    viewToolbarLeftBackIv.setOnClickListener(null);
    viewToolbarLeftBackIv = null;
    viewCommonToolbarRightTv.setOnClickListener(null);
    viewCommonToolbarRightTv = null;
  }
}
