/*
 * Binds MyFileManagerActivity's toolbar title, file list and back icon to its fields, and routes
 * back-icon clicks to its onClick. unbind nulls those fields and detaches the listener. It works
 * only once: a second call finds target already null and throws.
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

public class MyFileManagerActivity_ViewBinding implements Unbinder {
  private MyFileManagerActivity target;

  private View toolbarLeftBackIvView;

  @UiThread
  public MyFileManagerActivity_ViewBinding(MyFileManagerActivity target) {
    // With only the activity given, views are searched from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFileManagerActivity_ViewBinding(final MyFileManagerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view.
    toolbarLeftBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFileManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above instead of touching nulled fields.
    this.target = null;

    target.toolbarTitleCenterTv = null;
    target.lvFile = null;
    target.toolbarLeftBackIv = null;

    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
  }
}
