/*
 * Binds the views of a SearchActivity layout to that activity's fields and sends clicks on five of
 * them to its onViewClicked method. The constructor finds each id under the source view, casts it
 * to the field's type and assigns it. Each clickable view is also kept in its own field so that
 * unbind can detach its listener. unbind clears the activity's fields, removes those listeners and
 * drops its own references; it may run once, and a second call throws IllegalStateException.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.widge.ListViewForScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks these bindings as cleared.
   */
  private SearchActivity target;

  /**
   * The refresh image view, kept so unbind can remove its click listener.
   */
  private View view2131297653;

  /**
   * The back image view, kept so unbind can remove its click listener.
   */
  private View view2131298896;

  /**
   * The search delete image view, kept so unbind can remove its click listener.
   */
  private View view2131298902;

  /**
   * The toolbar's right-hand text view, kept so unbind can remove its click listener.
   */
  private View view2131298910;

  /**
   * The clear-history text view, kept so unbind can remove its click listener.
   */
  private View view2131299097;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window;
    // this only works once the activity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that ButterKnife's Utils raises when
    // a required id is missing, so a layout without this id fails here.
    view =
        Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onViewClicked'");
    target.toolbarLeftBackIv =
        Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    // All five listeners forward the clicked view to the same onViewClicked, so that method has to
    // tell the sources apart by view id. The debouncing listener drops repeat clicks that arrive
    // before the click in progress has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are looked up and cast in one call, so no extra field is kept
    // for them.
    target.toolbarSearchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_search_et, "field 'toolbarSearchEt'", EditText.class);
    view =
        Utils.findRequiredView(source, R.id.toolbar_search_delete_iv, "field 'toolbarSearchDeleteIv' and method 'onViewClicked'");
    target.toolbarSearchDeleteIv =
        Utils.castView(view, R.id.toolbar_search_delete_iv, "field 'toolbarSearchDeleteIv'", ImageView.class);
    view2131298902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarSearchRl = Utils.findRequiredViewAsType(source, R.id.toolbar_search_rl, "field 'toolbarSearchRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_right_tv, "field 'toolbarTitleRightTv' and method 'onViewClicked'");
    target.toolbarTitleRightTv =
        Utils.castView(view, R.id.toolbar_title_right_tv, "field 'toolbarTitleRightTv'", TextView.class);
    view2131298910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tagFlowlayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowlayout'", TagFlowLayout.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClicked'");
    target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
    view2131299097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.svHistory = Utils.findRequiredViewAsType(source, R.id.sv_history, "field 'svHistory'", ScrollView.class);
    target.llWordsHistory = Utils.findRequiredViewAsType(source, R.id.ll_words_history, "field 'llWordsHistory'", LinearLayout.class);
    target.rvAuthor = Utils.findRequiredViewAsType(source, R.id.rv_author, "field 'rvAuthor'", RecyclerView.class);
    target.llAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'llAuthor'", LinearLayout.class);
    target.lvBook = Utils.findRequiredViewAsType(source, R.id.lv_book, "field 'lvBook'", ListViewForScrollView.class);
    target.llBook = Utils.findRequiredViewAsType(source, R.id.ll_book, "field 'llBook'", LinearLayout.class);
    target.excellentPtfsv = Utils.findRequiredViewAsType(source, R.id.excellent_ptfsv, "field 'excellentPtfsv'", PullToRefreshScrollView.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view2131297653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gvBook = Utils.findRequiredViewAsType(source, R.id.gv_book, "field 'gvBook'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Reading target into a local first lets this check reject a second unbind before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarSearchEt = null;
    target.toolbarSearchDeleteIv = null;
    target.toolbarSearchRl = null;
    target.toolbarTitleRightTv = null;
    target.toolbar = null;
    target.tagFlowlayout = null;
    target.lvHistory = null;
    target.tvClearHistory = null;
    target.svHistory = null;
    target.llWordsHistory = null;
    target.rvAuthor = null;
    target.llAuthor = null;
    target.lvBook = null;
    target.llBook = null;
    target.excellentPtfsv = null;
    target.llNotData = null;
    target.ivRefresh = null;
    target.gvBook = null;

    // Removing the listeners drops the anonymous classes that captured target, so these views no
    // longer reach the activity after unbind.
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131298902.setOnClickListener(null);
    view2131298902 = null;
    view2131298910.setOnClickListener(null);
    view2131298910 = null;
    view2131299097.setOnClickListener(null);
    view2131299097 = null;
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
  }
}
