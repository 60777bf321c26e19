/*
 * Binds the bill screen's views by id from a root view and wires five of them to the activity's
 * single onClick handler. Each click-bound view is found, cast into the activity's field, kept in
 * a private field and given a debouncing listener that forwards to target.onClick. The remaining
 * views, a title label, a LinearLayout and a ViewPager, are only looked up and cast. unbind must
 * be called at most once: it nulls every bound field on the activity, then detaches and drops the
 * five kept click listeners.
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

public class BillReadActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private BillReadActivity target;

  /**
   * Kept only so unbind can remove its click listener later; the same holds for the four View
   * fields below.
   */
  private View view2131298896;

  private View view2131299144;

  private View view2131299079;

  private View view2131299206;

  private View view2131299239;

  @UiThread
  public BillReadActivity_ViewBinding(BillReadActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillReadActivity_ViewBinding(final BillReadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without this view fails here rather
    // than leaving a null field.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // passing one on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_income, "field 'tvIncome' and method 'onClick'");
    target.tvIncome = Utils.castView(view, R.id.tv_income, "field 'tvIncome'", TextView.class);
    view2131299144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view2131299079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view2131299206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take, "field 'tvTake' and method 'onClick'");
    target.tvTake = Utils.castView(view, R.id.tv_take, "field 'tvTake'", TextView.class);
    view2131299239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A cast to LinearLayout fails at bind time if the layout uses another view class for this id.
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a second call hits the exception above.
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.tvIncome = null;
    target.tvBuy = null;
    target.tvRecharge = null;
    target.tvTake = null;
    target.ivChecked = null;
    target.viewpager = null;

    // Listeners are removed from the kept views, because the activity fields were already nulled.
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131299144.setOnClickListener(null);
    view2131299144 = null;
    view2131299079.setOnClickListener(null);
    view2131299079 = null;
    view2131299206.setOnClickListener(null);
    view2131299206 = null;
    view2131299239.setOnClickListener(null);
    view2131299239 = null;
  }
}
