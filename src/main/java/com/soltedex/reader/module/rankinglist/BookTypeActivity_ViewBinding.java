/*
 * Looks up the four views BookTypeActivity needs by id and stores them in its fields, then clears
 * those fields again on unbind. Utils.findRequiredViewAsType fails with the quoted field name when
 * an id is missing or has the wrong type.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;

public class BookTypeActivity_ViewBinding implements Unbinder {
  private BookTypeActivity target;

  @UiThread
  public BookTypeActivity_ViewBinding(BookTypeActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookTypeActivity_ViewBinding(BookTypeActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabRewardPsts = Utils.findRequiredViewAsType(source, R.id.tab_reward_psts, "field 'tabRewardPsts'", PagerSlidingTabStrip.class);
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTypeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tabRewardPsts = null;
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
  }
}
