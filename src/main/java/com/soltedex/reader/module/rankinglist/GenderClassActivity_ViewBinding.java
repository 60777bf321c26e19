/*
 * The constructor fills 20 view fields on GenderClassActivity, looking each one up under a root
 * view. Fifteen of them also get a debounced listener. Those fifteen views are also kept in
 * private fields, so unbind() can detach their listeners after nulling the target's fields. The
 * lookups here and the null-outs in unbind() must stay in step: a view missing from unbind() keeps
 * its listener or leaves a stale reference on the activity.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

/**
 * Binds the views of GenderClassActivity and sends clicks on the back and search icons, the gender
 * switch and every filter label to onViewClicked. unbind() undoes both.
 */
public class GenderClassActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(). A null here means the bindings were
   * already cleared.
   */
  private GenderClassActivity target;

  /**
   * Holds the same view as target.ivBack. It is kept so unbind() can still reach the view after
   * the target field is nulled. Every other ClickView field below plays the same role for its own
   * view.
   */
  private View ivBackClickView;

  private View ivGenderClickView;

  private View ivSearchClickView;

  private View tvPersonClickView;

  private View tvGenderAllClickView;

  private View tvUpdateClickView;

  private View tvCommentClickView;

  private View tvStatusAllClickView;

  private View tvStatusIngClickView;

  private View tvStatusEdClickView;

  private View tvVipAllClickView;

  private View tvVipFreeClickView;

  private View tvVipDiscountClickView;

  private View tvFreeClickView;

  private View tvVipRiseClickView;

  @UiThread
  public GenderClassActivity_ViewBinding(GenderClassActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it. Every listener calls the
   * same onViewClicked, so the activity must branch on the clicked view's id.
   */
  @UiThread
  public GenderClassActivity_ViewBinding(final GenderClassActivity target, View source) {
    this.target = target;

    View view;
    // toolbar is only looked up and gets no listener. findRequiredViewAsType throws if the id is
    // missing or the view is not a StatusBarToolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    // Clickable views are found and cast in two steps. This lets the untyped View be stored for
    // unbind() while the typed reference goes to the target field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // A repeat click that arrives before the debouncer re-enables itself is dropped, so a double
    // tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The gender switch follows the same pattern: look up, cast to ImageView, remember for
    // unbind(), attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_gender, "field 'ivGender' and method 'onViewClicked'");
    target.ivGender = Utils.castView(view, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    ivGenderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvPerson and every label after it are cast to TextView, so the layout must declare them as
    // TextView or a subclass, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onViewClicked'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    tvPersonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender_all, "field 'tvGenderAll' and method 'onViewClicked'");
    target.tvGenderAll = Utils.castView(view, R.id.tv_gender_all, "field 'tvGenderAll'", TextView.class);
    tvGenderAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The three status labels share the handler, so which one was tapped is known only from
    // clicked.getId().
    view = Utils.findRequiredView(source, R.id.tv_status_all, "field 'tvStatusAll' and method 'onViewClicked'");
    target.tvStatusAll = Utils.castView(view, R.id.tv_status_all, "field 'tvStatusAll'", TextView.class);
    tvStatusAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_ing, "field 'tvStatusIng' and method 'onViewClicked'");
    target.tvStatusIng = Utils.castView(view, R.id.tv_status_ing, "field 'tvStatusIng'", TextView.class);
    tvStatusIngClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_ed, "field 'tvStatusEd' and method 'onViewClicked'");
    target.tvStatusEd = Utils.castView(view, R.id.tv_status_ed, "field 'tvStatusEd'", TextView.class);
    tvStatusEdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Reassigning the local view here is harmless, because the previous view is already held in
    // its own ClickView field.
    view = Utils.findRequiredView(source, R.id.tv_vip_all, "field 'tvVipAll' and method 'onViewClicked'");
    target.tvVipAll = Utils.castView(view, R.id.tv_vip_all, "field 'tvVipAll'", TextView.class);
    tvVipAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_free, "field 'tvVipFree' and method 'onViewClicked'");
    target.tvVipFree = Utils.castView(view, R.id.tv_vip_free, "field 'tvVipFree'", TextView.class);
    tvVipFreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_discount, "field 'tvVipDiscount' and method 'onViewClicked'");
    target.tvVipDiscount = Utils.castView(view, R.id.tv_vip_discount, "field 'tvVipDiscount'", TextView.class);
    tvVipDiscountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvFree is a separate id from tvVipFree, and each needs its own case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'onViewClicked'");
    target.tvFree = Utils.castView(view, R.id.tv_free, "field 'tvFree'", TextView.class);
    tvFreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_rise, "field 'tvVipRise' and method 'onViewClicked'");
    target.tvVipRise = Utils.castView(view, R.id.tv_vip_rise, "field 'tvVipRise'", TextView.class);
    tvVipRiseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The last four views get no listener and no private field, so unbind() only nulls them on the
    // target.
    target.rvClassname = Utils.findRequiredViewAsType(source, R.id.rv_classname, "field 'rvClassname'", RecyclerView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
    // lvContent must be a PullToRefreshListView in the layout, not a plain ListView, or the cast
    // throws.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderClassActivity target = this.target;
    // Fails fast on a second call instead of dereferencing click views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field null-outs, so the binding counts as cleared from this point on.
    this.target = null;

    // Nulling the target's fields releases its view references even if the activity object itself
    // stays alive.
    target.toolbar = null;
    target.ivBack = null;
    target.ivGender = null;
    target.ivSearch = null;
    target.tvPerson = null;
    target.tvGenderAll = null;
    target.tvUpdate = null;
    target.tvComment = null;
    target.tvStatusAll = null;
    target.tvStatusIng = null;
    target.tvStatusEd = null;
    target.tvVipAll = null;
    target.tvVipFree = null;
    target.tvVipDiscount = null;
    target.tvFree = null;
    target.tvVipRise = null;
    target.rvClassname = null;
    target.commonMaterialProgressLayout = null;
    target.llNotData = null;
    target.lvContent = null;

    // Each detached listener had captured target, so removing it breaks the path from the view
    // back to the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivGenderClickView.setOnClickListener(null);
    ivGenderClickView = null;
    ivSearchClickView.setOnClickListener(null);
    ivSearchClickView = null;
    tvPersonClickView.setOnClickListener(null);
    tvPersonClickView = null;
    tvGenderAllClickView.setOnClickListener(null);
    tvGenderAllClickView = null;
    tvUpdateClickView.setOnClickListener(null);
    tvUpdateClickView = null;
    tvCommentClickView.setOnClickListener(null);
    tvCommentClickView = null;
    tvStatusAllClickView.setOnClickListener(null);
    tvStatusAllClickView = null;
    tvStatusIngClickView.setOnClickListener(null);
    tvStatusIngClickView = null;
    tvStatusEdClickView.setOnClickListener(null);
    tvStatusEdClickView = null;
    tvVipAllClickView.setOnClickListener(null);
    tvVipAllClickView = null;
    tvVipFreeClickView.setOnClickListener(null);
    tvVipFreeClickView = null;
    tvVipDiscountClickView.setOnClickListener(null);
    tvVipDiscountClickView = null;
    tvFreeClickView.setOnClickListener(null);
    tvFreeClickView = null;
    // After the last listener is detached, this binding holds no view or activity references.
    tvVipRiseClickView.setOnClickListener(null);
    tvVipRiseClickView = null;
  }
}
