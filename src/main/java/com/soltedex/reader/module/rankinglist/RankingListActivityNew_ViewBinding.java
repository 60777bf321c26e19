/*
 * Binds the views of RankingListActivityNew from its layout: a back button, a title, a menu list,
 * several text views, a pull-to-refresh content list, a progress wheel with its layout, and
 * several containers. Each of the six clickable views gets a debouncing listener that calls the
 * activity's onViewClicked with the clicked view, so that one method tells them apart by id. Each
 * clickable view is also kept in its own field, so that unbind can remove its listener after
 * clearing every bound field on the activity.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class RankingListActivityNew_ViewBinding implements Unbinder {
  private RankingListActivityNew target;

  private View view2131298896;

  private View view2131299216;

  private View view2131299196;

  private View view2131299147;

  private View view2131299180;

  private View view2131299248;

  @UiThread
  public RankingListActivityNew_ViewBinding(RankingListActivityNew target) {
    // Searches the activity window's decor view, so setContentView must have run before this
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingListActivityNew_ViewBinding(final RankingListActivityNew target, View source) {
    this.target = target;

    View view;
    // A view that both fills a field and takes a click is first found untyped, then cast, so the
    // same View can also receive the listener. A missing id or a wrong type throws, and the quoted
    // text names the field.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onViewClicked'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    // A view without a click binding is found and cast in one findRequiredViewAsType call.
    target.lvMenu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lvMenu'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_preced_week, "field 'tvPrecedWeek' and method 'onViewClicked'");
    target.tvPrecedWeek = Utils.castView(view, R.id.tv_preced_week, "field 'tvPrecedWeek'", TextView.class);
    view2131299196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_month, "field 'tvLastMonth' and method 'onViewClicked'");
    target.tvLastMonth = Utils.castView(view, R.id.tv_last_month, "field 'tvLastMonth'", TextView.class);
    view2131299147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_now_month, "field 'tvNowMonth' and method 'onViewClicked'");
    target.tvNowMonth = Utils.castView(view, R.id.tv_now_month, "field 'tvNowMonth'", TextView.class);
    view2131299180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total, "field 'tvTotal' and method 'onViewClicked'");
    target.tvTotal = Utils.castView(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view2131299248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRight is bound last among the clickable views even though its field is declared second;
    // the order of the fields does not affect the binding.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131299216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are plain field bindings, but a missing id still throws, so the layout
    // must contain each one.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    target.commonMaterialProgress = Utils.findRequiredViewAsType(source, R.id.common_material_progress, "field 'commonMaterialProgress'", ProgressWheel.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvMonthDes = Utils.findRequiredViewAsType(source, R.id.tv_month_des, "field 'tvMonthDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListActivityNew target = this.target;
    // Guards against a second unbind, which would otherwise hit the already cleared view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.lvMenu = null;
    target.tvPrecedWeek = null;
    target.tvLastMonth = null;
    target.tvNowMonth = null;
    target.tvTotal = null;
    target.tvRight = null;
    target.llTitle = null;
    target.lvContent = null;
    target.commonMaterialProgress = null;
    target.commonMaterialProgressLayout = null;
    target.llNotData = null;
    target.llView = null;
    target.tvMonthDes = null;

    // Listeners are removed from the kept views so that these views no longer call into the
    // activity after unbinding.
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131299196.setOnClickListener(null);
    view2131299196 = null;
    view2131299147.setOnClickListener(null);
    view2131299147 = null;
    view2131299180.setOnClickListener(null);
    view2131299180 = null;
    view2131299248.setOnClickListener(null);
    view2131299248 = null;
    view2131299216.setOnClickListener(null);
    view2131299216 = null;
  }
}
