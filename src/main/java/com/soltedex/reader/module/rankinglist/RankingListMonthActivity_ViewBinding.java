/*
 * Binds the views of RankingListMonthActivity's layout to the activity's fields and routes four
 * clickable views to its onViewClicked, then undoes this in unbind. Either constructor looks up
 * each view by id under a root view and casts it to the field's type. It also keeps the clickable
 * views in the view… fields so that their listeners can be removed later. unbind must follow
 * construction and may run only once; it nulls the activity's fields and detaches the listeners.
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
import com.pnikosis.materialishprogress.ProgressWheel;

public class RankingListMonthActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private RankingListMonthActivity target;

  /**
   * Back-button view, held only so that unbind can clear its click listener.
   */
  private View view2131298896;

  /**
   * ll_1 row, held for the same reason; view2131297766 and view2131297767 hold the ll_2 and ll_3
   * rows.
   */
  private View view2131297765;

  private View view2131297766;

  private View view2131297767;

  /**
   * Searches the activity window's decor view, so the activity's content view must already be set
   * or the required lookups below throw.
   */
  @UiThread
  public RankingListMonthActivity_ViewBinding(RankingListMonthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils lookup throws if the id is missing under source or the view has the wrong type, so
   * a layout that drops one of these ids fails here instead of leaving a null field.
   */
  @UiThread
  public RankingListMonthActivity_ViewBinding(final RankingListMonthActivity target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found untyped, kept in
    // view2131298896, and then cast.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onViewClicked'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before it re-enables itself on
    // the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share onViewClicked, which has to tell them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.tvYear1 = Utils.findRequiredViewAsType(source, R.id.tv_year1, "field 'tvYear1'", TextView.class);
    target.tvMonth1 = Utils.findRequiredViewAsType(source, R.id.tv_month1, "field 'tvMonth1'", TextView.class);
    // Each ll row is bound right after its own year and month text views, and each row routes to
    // the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
    view2131297765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear2 = Utils.findRequiredViewAsType(source, R.id.tv_year2, "field 'tvYear2'", TextView.class);
    target.tvMonth2 = Utils.findRequiredViewAsType(source, R.id.tv_month2, "field 'tvMonth2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
    view2131297766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear3 = Utils.findRequiredViewAsType(source, R.id.tv_year3, "field 'tvYear3'", TextView.class);
    target.tvMonth3 = Utils.findRequiredViewAsType(source, R.id.tv_month3, "field 'tvMonth3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = Utils.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
    view2131297767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, the progress views and the empty-data layout get no listeners, so unbind only
    // nulls them.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    target.commonMaterialProgress = Utils.findRequiredViewAsType(source, R.id.common_material_progress, "field 'commonMaterialProgress'", ProgressWheel.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListMonthActivity target = this.target;
    // Because this.target is cleared first, a second unbind throws here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.tvYear1 = null;
    target.tvMonth1 = null;
    target.ll1 = null;
    target.tvYear2 = null;
    target.tvMonth2 = null;
    target.ll2 = null;
    target.tvYear3 = null;
    target.tvMonth3 = null;
    target.ll3 = null;
    target.lvContent = null;
    target.commonMaterialProgress = null;
    target.commonMaterialProgressLayout = null;
    target.llNotData = null;

    // Removing the listeners drops the anonymous classes that capture target, so a view that
    // outlives the activity cannot keep it reachable.
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131297765.setOnClickListener(null);
    view2131297765 = null;
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
  }
}
