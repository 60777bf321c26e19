/*
 * Binds four TextViews of a DialogSelectTypeHotBook, looked up by id under a source view, into the
 * dialog's fields, and sends every click on them to the dialog's single onClick(View), which can
 * tell them apart by the view passed in. The constructor must run after the dialog's content is
 * set, because each lookup throws if its view is missing. unbind() reverses every step and may be
 * called only once.
 */
package com.soltedex.reader.module.rankinglist.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class DialogSelectTypeHotBook_ViewBinding implements Unbinder {
  private DialogSelectTypeHotBook target;

  /**
   * The raw views are kept here so unbind() can still detach their listeners after the target's
   * fields have been cleared.
   */
  private View tvShuyouView;

  private View tvZongheView;

  private View tvXianzheView;

  private View tvRemenView;

  @UiThread
  public DialogSelectTypeHotBook_ViewBinding(DialogSelectTypeHotBook target) {
    // Searches from the dialog window's decor view, so the layout must already be attached to the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSelectTypeHotBook_ViewBinding(final DialogSelectTypeHotBook target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if no view with this id exists under source; castView
    // then also checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_shuyou, "field 'tvShuyou' and method 'onClick'");
    target.tvShuyou = Utils.castView(view, R.id.tv_shuyou, "field 'tvShuyou'", TextView.class);
    tvShuyouView = view;
    // The debouncing wrapper swallows a rapid repeat click, so onClick runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zonghe, "field 'tvZonghe' and method 'onClick'");
    target.tvZonghe = Utils.castView(view, R.id.tv_zonghe, "field 'tvZonghe'", TextView.class);
    tvZongheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xianzhe, "field 'tvXianzhe' and method 'onClick'");
    target.tvXianzhe = Utils.castView(view, R.id.tv_xianzhe, "field 'tvXianzhe'", TextView.class);
    tvXianzheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remen, "field 'tvRemen' and method 'onClick'");
    target.tvRemen = Utils.castView(view, R.id.tv_remen, "field 'tvRemen'", TextView.class);
    tvRemenView = view;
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
    DialogSelectTypeHotBook target = this.target;
    // Guards against a second call. target is cleared before the fields, so a repeat call fails
    // here before it reaches views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShuyou = null;
    target.tvZonghe = null;
    target.tvXianzhe = null;
    target.tvRemen = null;

    tvShuyouView.setOnClickListener(null);
    tvShuyouView = null;
    tvZongheView.setOnClickListener(null);
    tvZongheView = null;
    tvXianzheView.setOnClickListener(null);
    tvXianzheView = null;
    tvRemenView.setOnClickListener(null);
    tvRemenView = null;
  }
}
