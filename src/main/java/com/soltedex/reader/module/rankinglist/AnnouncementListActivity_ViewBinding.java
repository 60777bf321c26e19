/*
 * Connects AnnouncementListActivity's four view fields to views found in a source view and sends
 * back-icon taps to its onClick through a DebouncingOnClickListener. The one-argument constructor
 * uses the window's decor view as the source. unbind nulls the fields and removes the back icon's
 * listener, and throws IllegalStateException if it is called a second time.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;

public class AnnouncementListActivity_ViewBinding implements Unbinder {
  private AnnouncementListActivity target;

  /**
   * Keeps the back icon view so unbind can remove its click listener after the target's field is
   * cleared.
   */
  private View view7f0707d8;

  @UiThread
  public AnnouncementListActivity_ViewBinding(AnnouncementListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnouncementListActivity_ViewBinding(final AnnouncementListActivity target,
      View source) {
    this.target = target;

    View view;
    // Looks up the view without casting first, because the same view is both cast into the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view7f0707d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.lvAnnouncement = Utils.findRequiredViewAsType(source, R.id.lv_announcement, "field 'lvAnnouncement'", PullToRefreshListView.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementListActivity target = this.target;
    // The target is nulled before fields are cleared, so any second call to unbind fails here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.lvAnnouncement = null;
    target.llNotData = null;

    // Detaching the listener drops the listener's hold on the activity through target.onClick.
    view7f0707d8.setOnClickListener(null);
    view7f0707d8 = null;
  }
}
