package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class CopyrightActivity_ViewBinding implements Unbinder {
  private CopyrightActivity target;

  /**
   * Kept here so unbind can still remove the click listeners after the activity's own fields are
   * nulled.
   */
  private View toolbarLeftBackIvView;
  private View commonToolbarMoreIvView;

  @UiThread
  public CopyrightActivity_ViewBinding(CopyrightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyrightActivity_ViewBinding(final CopyrightActivity target, View source) {
    this.target = target;

    View view;
    // The find and the cast are split so the same raw view can both fill the field and receive the
    // listener. The description names the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    // The debouncing listener drops taps that arrive before its re-enable step runs, so a quick
    // double tap does not open the share dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_toolbar_more_iv, "field 'commonToolbarMoreIv' and method 'onClick'");
    target.commonToolbarMoreIv = Utils.castView(view, R.id.common_toolbar_more_iv, "field 'commonToolbarMoreIv'", ImageView.class);
    commonToolbarMoreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wvWebview = Utils.findRequiredViewAsType(source, R.id.wv_webview, "field 'wvWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyrightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarMoreIv = null;
    target.wvWebview = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the released activity.
    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
    commonToolbarMoreIvView.setOnClickListener(null);
    commonToolbarMoreIvView = null;
  }
}
