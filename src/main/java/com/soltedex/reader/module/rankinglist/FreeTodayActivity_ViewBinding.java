/*
 * Connects a FreeTodayActivity to its layout views. The constructor looks up five views by
 * resource id into the activity's fields and sends clicks from the back icon and the gender icon
 * to the activity's onViewClicked. unbind undoes both steps, and the two view references kept in
 * private fields exist so unbind can still reach the clicked views to remove their listeners.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;

public class FreeTodayActivity_ViewBinding implements Unbinder {
  private FreeTodayActivity target;

  private View view2131298896;

  private View view2131297115;

  @UiThread
  public FreeTodayActivity_ViewBinding(FreeTodayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeTodayActivity_ViewBinding(final FreeTodayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // the message, so a missing view fails here instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onViewClicked'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
    // The gender icon is bound only for clicks and has no activity field, so this private
    // reference is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.common_toolbar_right_gender_iv, "method 'onViewClicked'");
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeTodayActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target was cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.lvContent = null;
    target.commonMaterialProgressLayout = null;
    target.llNotData = null;

    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
  }
}
