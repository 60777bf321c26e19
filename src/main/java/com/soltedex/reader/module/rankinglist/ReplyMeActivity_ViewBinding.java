/*
 * Connects ReplyMeActivity to its layout. Each bound field is looked up by id in the source view
 * and assigned, and the back icon gets a click listener that calls the activity's onClick. unbind
 * reverses this, clearing the fields and the listener, and must run at most once.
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

public class ReplyMeActivity_ViewBinding implements Unbinder {
  private ReplyMeActivity target;

  private View viewToolbarLeftBackIv;

  @UiThread
  public ReplyMeActivity_ViewBinding(ReplyMeActivity target) {
    // With no source view given, lookups start from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyMeActivity_ViewBinding(final ReplyMeActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when this view id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    viewToolbarLeftBackIv = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one burst
    // of taps does not call finish more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyMeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.lvContent = null;
    target.llNotData = null;

    // The kept view reference lets the listener be detached after the activity's field has been
    // cleared.
    viewToolbarLeftBackIv.setOnClickListener(null);
    viewToolbarLeftBackIv = null;
  }
}
