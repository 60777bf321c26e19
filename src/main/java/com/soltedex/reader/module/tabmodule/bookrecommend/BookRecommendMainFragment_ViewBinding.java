/*
 * Binds BookRecommendMainFragment's views: it finds the tab strip, the add-channel button and the
 * ViewPager, and sends button clicks to target.onClick(view) with the clicked view. unbind() nulls
 * those fields, removes the listener, and throws on a second call.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltedex.reader.R;

public class BookRecommendMainFragment_ViewBinding implements Unbinder {
  private BookRecommendMainFragment target;

  /**
   * Kept so unbind() can detach the click listener.
   */
  private View addChannelView;

  @UiThread
  public BookRecommendMainFragment_ViewBinding(final BookRecommendMainFragment target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    // Throws if the id is missing; the description names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.add_channel_iv, "field 'addChannelIv' and method 'onClick'");
    target.addChannelIv = Utils.castView(view, R.id.add_channel_iv, "field 'addChannelIv'", ImageView.class);
    addChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so the fragment can check its id.
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_long_main_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecommendMainFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.addChannelIv = null;
    target.mViewPager = null;

    addChannelView.setOnClickListener(null);
    addChannelView = null;
  }
}
