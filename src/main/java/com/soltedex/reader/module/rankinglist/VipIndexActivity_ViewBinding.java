/*
 * Connects VipIndexActivity to its layout in one pass: each id under the root view is looked up,
 * cast to the declared widget class and stored in the activity's field, and the five clickable
 * views are also kept in this object. Every lookup is required, so the first missing id or wrong
 * class ends the constructor with an IllegalStateException. unbind() may run once; it clears the
 * nineteen activity fields and then the five listeners.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of VipIndexActivity and sends clicks on the back arrow, the login label, the
 * privilege toggle and the two tabs to onViewClicked. unbind() undoes both.
 */
public class VipIndexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VipIndexActivity target;

  /**
   * Each of the five click fields is written once in the constructor and read only by unbind to
   * remove its listener.
   */
  private View toolbarLeftBackIvClickView;

  private View tvLoginClickView;

  private View llOpenTypeClickView;

  private View llFreeClickView;

  private View llDiscountClickView;

  @UiThread
  public VipIndexActivity_ViewBinding(VipIndexActivity target) {
    // Resolves views under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipIndexActivity_ViewBinding(final VipIndexActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups like this one check presence and class in one call; clickable views take two
    // steps because the untyped view is also needed for the click field.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onViewClicked'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvClickView = view;
    // The anonymous listener captures the final target, keeping the activity reachable from the
    // view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // CircleImageView comes from the de.hdodenhof library, so the layout has to use that class for
    // civ_photo.
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civ_photo, "field 'civPhoto'", CircleImageView.class);
    target.tvOpenType = Utils.findRequiredViewAsType(source, R.id.tv_open_type, "field 'tvOpenType'", TextView.class);
    target.ivOpenType = Utils.findRequiredViewAsType(source, R.id.iv_open_type, "field 'ivOpenType'", ImageView.class);
    // The whole container takes the click, while tvOpenType and ivOpenType are bound without
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_open_type, "field 'llOpenType' and method 'onViewClicked'");
    target.llOpenType = Utils.castView(view, R.id.ll_open_type, "field 'llOpenType'", LinearLayout.class);
    llOpenTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // llFree and llDiscount are wired the same way, so onViewClicked sees the ll_free and
    // ll_discount ids separately.
    view = Utils.findRequiredView(source, R.id.ll_free, "field 'llFree' and method 'onViewClicked'");
    target.llFree = Utils.castView(view, R.id.ll_free, "field 'llFree'", LinearLayout.class);
    llFreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discount, "field 'llDiscount' and method 'onViewClicked'");
    target.llDiscount = Utils.castView(view, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    llDiscountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.ivFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'ivFree'", ImageView.class);
    target.ivDiscount = Utils.findRequiredViewAsType(source, R.id.iv_discount, "field 'ivDiscount'", ImageView.class);
    // ivChecked is cast to LinearLayout, so iv_checked must be a LinearLayout in the layout or
    // binding stops here.
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", LinearLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipIndexActivity target = this.target;
    // A repeated unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first; the click views below are reached through this object's
    // own fields, which are still set.
    target.appbar = null;
    target.toolbarLeftBackIv = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvLogin = null;
    target.civPhoto = null;
    target.tvOpenType = null;
    target.ivOpenType = null;
    target.llOpenType = null;
    target.llType = null;
    target.viewpager = null;
    target.llFree = null;
    target.llDiscount = null;
    target.tvFree = null;
    target.tvDiscount = null;
    target.ivFree = null;
    target.ivDiscount = null;
    target.ivChecked = null;
    target.ivVip = null;

    // Removing the listener drops the view's reference to the captured activity.
    toolbarLeftBackIvClickView.setOnClickListener(null);
    toolbarLeftBackIvClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    llOpenTypeClickView.setOnClickListener(null);
    llOpenTypeClickView = null;
    llFreeClickView.setOnClickListener(null);
    llFreeClickView = null;
    llDiscountClickView.setOnClickListener(null);
    llDiscountClickView = null;
  }
}
