/*
 * Connects TakeMoneyActivity to its layout: the constructor finds each id under a root view, casts
 * it to the field's widget type and stores it in the activity, and it sends clicks on the back
 * arrow and the submit label to the activity's onClick(View). unbind() undoes this once, clearing
 * the eight fields and the two listeners.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class TakeMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private TakeMoneyActivity target;

  /**
   * Both click views are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View viewToolbarLeftBackIv;
  private View viewTvSubmit;

  @UiThread
  public TakeMoneyActivity_ViewBinding(TakeMoneyActivity target) {
    // Uses the window's decor view as the root, so it only finds the views after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeMoneyActivity_ViewBinding(final TakeMoneyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with this description, so the layout must contain
    // every id bound here.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    viewToolbarLeftBackIv = view;
    // Both listeners call the same onClick, so the activity tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.imgCardIcon = Utils.findRequiredViewAsType(source, R.id.img_card_icon, "field 'imgCardIcon'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvValidMoney = Utils.findRequiredViewAsType(source, R.id.tv_valid_money, "field 'tvValidMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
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
    TakeMoneyActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.imgCardIcon = null;
    target.tvCardName = null;
    target.tvCardNum = null;
    target.tvValidMoney = null;
    target.etMoney = null;
    target.tvSubmit = null;

    viewToolbarLeftBackIv.setOnClickListener(null);
    viewToolbarLeftBackIv = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
