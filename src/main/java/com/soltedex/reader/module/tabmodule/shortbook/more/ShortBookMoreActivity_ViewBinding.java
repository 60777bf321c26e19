/*
 * Connects ShortBookMoreActivity's annotated fields to views in its layout and routes back and
 * search clicks to its onClick. Binding looks up each required id under a source view and assigns
 * the view to the activity's field. unbind undoes this once, clearing the fields and removing the
 * click listeners it installed.
 */
package com.soltedex.reader.module.tabmodule.shortbook.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class ShortBookMoreActivity_ViewBinding implements Unbinder {
  private ShortBookMoreActivity target;

  private View backIvView;
  private View searchIbView;

  @UiThread
  public ShortBookMoreActivity_ViewBinding(ShortBookMoreActivity target) {
    // Binds against the window's decor view, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortBookMoreActivity_ViewBinding(final ShortBookMoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // The clickable views are kept here only so that unbind can remove their listeners later.
    backIvView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not finish the
    // screen or open search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_ib, "field 'search_ib' and method 'onClick'");
    target.search_ib = Utils.castView(view, R.id.search_ib, "field 'search_ib'", ImageButton.class);
    searchIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.short_more_fl = Utils.findRequiredViewAsType(source, R.id.short_more_fl, "field 'short_more_fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortBookMoreActivity target = this.target;
    // A second unbind fails here instead of clearing state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.search_ib = null;
    target.short_more_fl = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    searchIbView.setOnClickListener(null);
    searchIbView = null;
  }
}
