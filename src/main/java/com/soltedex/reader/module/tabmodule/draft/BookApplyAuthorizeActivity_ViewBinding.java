/*
 * Connects BookApplyAuthorizeActivity's annotated view fields to the views in its layout and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument form searches any given root. Each lookup requires the view to exist with the
 * expected type, and unbind may run only once.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class BookApplyAuthorizeActivity_ViewBinding implements Unbinder {
  private BookApplyAuthorizeActivity target;

  @UiThread
  public BookApplyAuthorizeActivity_ViewBinding(BookApplyAuthorizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookApplyAuthorizeActivity_ViewBinding(BookApplyAuthorizeActivity target, View source) {
    this.target = target;

    // Each id must be present under source and be of the named class, otherwise the lookup throws,
    // using the quoted field name in its message.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.activity_book_apply_authorize_content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookApplyAuthorizeActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.mContent = null;
  }
}
