/*
 * Connects a bookshelf fragment to its layout. The constructor looks up nine views by id, stores
 * each in a field of the fragment, and sends clicks on the ad close view to the fragment's
 * onViewClicked. unbind must run only once: it nulls every field, takes that click listener off
 * the view, and throws if called again.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class NewBookShelfFragment_ViewBinding implements Unbinder {
  private NewBookShelfFragment target;

  /**
   * Holds the close view separately, so unbind can still reach it to remove the listener after the
   * fragment's own field is nulled.
   */
  private View viewAdCloseView;

  @UiThread
  public NewBookShelfFragment_ViewBinding(final NewBookShelfFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_bookShelf_recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'headTitleTv'", TextView.class);
    target.mRecommendBook = Utils.findRequiredViewAsType(source, R.id.fragment_bookShelf_recycler_recommend_book, "field 'mRecommendBook'", RecyclerView.class);
    target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.fragment_bookShelf_recommend_layout, "field 'mRecommendLayout'", LinearLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", FrameLayout.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    target.rlCollBook = Utils.findRequiredViewAsType(source, R.id.rl_coll_book, "field 'rlCollBook'", RelativeLayout.class);
    // Looked up as a plain View, since only its clicks are used; the message names both the field
    // and the handler, so a missing view is reported for both.
    view = Utils.findRequiredView(source, R.id.view_ad_close, "field 'viewAdClose' and method 'onViewClicked'");
    target.viewAdClose = view;
    viewAdCloseView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession and then calls
    // the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBookShelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.headTitleTv = null;
    target.mRecommendBook = null;
    target.mRecommendLayout = null;
    target.bannerContainer = null;
    target.llAd = null;
    target.rlCollBook = null;
    target.viewAdClose = null;

    // Removing the listener drops the anonymous listener's hold on the fragment, so the close view
    // no longer keeps it reachable.
    viewAdCloseView.setOnClickListener(null);
    viewAdCloseView = null;
  }
}
