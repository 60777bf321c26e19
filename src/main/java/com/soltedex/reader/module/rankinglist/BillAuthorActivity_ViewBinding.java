/*
 * Binds the toolbar, the two tab labels, the indicator bar and the pager into BillAuthorActivity's
 * fields, and sends clicks on the back icon and on both labels to its onClick. The three clickable
 * views are also kept here, so unbind can detach their listeners after clearing the activity's
 * fields. unbind works once and throws on a second call.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class BillAuthorActivity_ViewBinding implements Unbinder {
  private BillAuthorActivity target;

  private View toolbarLeftBackIvView;
  private View tvUpdateView;
  private View tvTakeView;

  /**
   * Searches the whole window from its decor view, so setContentView has to run before this
   * binding is created.
   */
  @UiThread
  public BillAuthorActivity_ViewBinding(BillAuthorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillAuthorActivity_ViewBinding(final BillAuthorActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once with an exception naming the field if the id is absent or the view has another
    // type.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    // Rapid repeat taps are filtered before onClick runs. Each listener calls the same onClick on
    // the captured target, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take, "field 'tvTake' and method 'onClick'");
    target.tvTake = Utils.castView(view, R.id.tv_take, "field 'tvTake'", TextView.class);
    tvTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The indicator and the pager get no listener here; the activity sets the pager's page
    // listener itself.
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillAuthorActivity target = this.target;
    // A null target marks an instance that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.tvUpdate = null;
    target.tvTake = null;
    target.ivChecked = null;
    target.viewpager = null;

    // Listeners are removed through the views kept locally, because the activity's references to
    // them have already been nulled above.
    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvTakeView.setOnClickListener(null);
    tvTakeView = null;
  }
}
