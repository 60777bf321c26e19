/*
 * Connects each annotated view field of BookShelfMainFragment to its view in a given root and
 * routes clicks on the tab strip to onViewClicked. The constructor does every lookup at once and
 * needs every id to be present with the declared type. unbind reverses this by clearing the
 * target, each field and the click listener. Between the two calls the binding holds the only
 * reference to the clicked view.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltedex.reader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookShelfMainFragment_ViewBinding implements Unbinder {
  private BookShelfMainFragment target;

  /**
   * Holds the tab strip view so unbind can take its click listener off again.
   */
  private View view2131297955;

  @UiThread
  public BookShelfMainFragment_ViewBinding(final BookShelfMainFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing or the view has another type,
    // rather than leaving the field null.
    target.mainBookShelfVp = Utils.findRequiredViewAsType(source, R.id.main_bookShelf_vp, "field 'mainBookShelfVp'", ViewPager.class);
    // The tab strip is found once and used both for the field and for the click handler, so its
    // description names both.
    view = Utils.findRequiredView(source, R.id.main_bookShelf_tabs, "field 'tabLayout' and method 'onViewClicked'");
    target.tabLayout = Utils.castView(view, R.id.main_bookShelf_tabs, "field 'tabLayout'", SlidingTabLayout.class);
    view2131297955 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.viewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
    target.toolbarLeftIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_iv, "field 'toolbarLeftIv'", CircleImageView.class);
    target.toolbarBookshelfSearchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_bookshelf_search_et, "field 'toolbarBookshelfSearchEt'", EditText.class);
    target.toolbarBookshelfSearchDeleteIv = Utils.findRequiredViewAsType(source, R.id.toolbar_bookshelf_search_delete_iv, "field 'toolbarBookshelfSearchDeleteIv'", ImageView.class);
    target.toolbarBookshelfSearchRl = Utils.findRequiredViewAsType(source, R.id.toolbar_bookshelf_search_rl, "field 'toolbarBookshelfSearchRl'", RelativeLayout.class);
    target.commonToolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_more_iv, "field 'commonToolbarMoreIv'", ImageView.class);
    target.toolbarViewUnreadMessage = Utils.findRequiredView(source, R.id.toolbar_view_unread_message, "field 'toolbarViewUnreadMessage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfMainFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBookShelfVp = null;
    target.tabLayout = null;
    target.viewTopBg = null;
    target.toolbarLeftIv = null;
    target.toolbarBookshelfSearchEt = null;
    target.toolbarBookshelfSearchDeleteIv = null;
    target.toolbarBookshelfSearchRl = null;
    target.commonToolbarMoreIv = null;
    target.toolbarViewUnreadMessage = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous class.
    view2131297955.setOnClickListener(null);
    view2131297955 = null;
  }
}
