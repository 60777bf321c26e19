/*
 * Binds the views of a BooklistDetailActivity layout to the activity's fields and sends clicks on
 * six of them to the activity's single onClick method. The two-argument constructor looks up every
 * view under a root view; ButterKnife's Utils throws if a view is missing or has another type. The
 * one-argument constructor uses the window's decor view as that root. The six clickable views are
 * also kept in this object's own fields so that unbind can later detach their listeners. unbind
 * clears the activity's view fields and those listeners, and calling it a second time throws.
 */
package com.soltedex.reader.module.tabmodule.booklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.ScrollView_Listener;

public class BooklistDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and that null is how it detects a repeated
   * call.
   */
  private BooklistDetailActivity target;

  /**
   * Keeps the back view so unbind can remove its listener. The other view fields do the same for
   * share (…108), author row (…113), add-to-collection (…119), comment count (…321) and
   * cancel-collection (…324).
   */
  private View view2131624107;

  private View view2131624108;

  private View view2131624113;

  private View view2131624119;

  private View view2131624321;

  private View view2131624324;

  @UiThread
  public BooklistDetailActivity_ViewBinding(BooklistDetailActivity target) {
    // The lookups search under the decor view, so the activity must already have set its content
    // view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BooklistDetailActivity_ViewBinding(final BooklistDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it holds the raw View long enough to cast
    // it, store it and attach a listener.
    View view;
    target.booklist_top_bg_fl = Utils.findRequiredViewAsType(source, R.id.booklist_top_bg_fl, "field 'booklist_top_bg_fl'", FrameLayout.class);
    target.booklist_big_bg_iv = Utils.findRequiredViewAsType(source, R.id.booklist_big_bg_iv, "field 'booklist_big_bg_iv'", ImageView.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.booklist_back_iv, "field 'booklist_back_iv' and method 'onClick'");
    target.booklist_back_iv = Utils.castView(view, R.id.booklist_back_iv, "field 'booklist_back_iv'", ImageView.class);
    view2131624107 = view;
    // The listener forwards taps to doClick but drops a repeat tap that arrives before it has
    // re-enabled itself, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six handlers call the same target.onClick, so the activity must tell the sources
        // apart from the passed view, for example by its id.
        target.onClick(p0);
      }
    });
    target.booklist_title_tv = Utils.findRequiredViewAsType(source, R.id.booklist_title_tv, "field 'booklist_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.booklist_share_tv, "field 'booklist_share_tv' and method 'onClick'");
    target.booklist_share_tv = Utils.castView(view, R.id.booklist_share_tv, "field 'booklist_share_tv'", TextView.class);
    view2131624108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.booklist_cover_iv = Utils.findRequiredViewAsType(source, R.id.booklist_cover_iv, "field 'booklist_cover_iv'", ImageView.class);
    target.booklist_name_tv = Utils.findRequiredViewAsType(source, R.id.booklist_name_tv, "field 'booklist_name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.author_des_ll, "field 'author_des_ll' and method 'onClick'");
    target.author_des_ll = Utils.castView(view, R.id.author_des_ll, "field 'author_des_ll'", LinearLayout.class);
    view2131624113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.author_avatar_riv = Utils.findRequiredViewAsType(source, R.id.author_avatar_riv, "field 'author_avatar_riv'", ImageView.class);
    target.author_name_tv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'author_name_tv'", TextView.class);
    target.author_level_iv = Utils.findRequiredViewAsType(source, R.id.author_level_iv, "field 'author_level_iv'", ImageView.class);
    target.right_arrows_iv = Utils.findRequiredViewAsType(source, R.id.right_arrows_iv, "field 'right_arrows_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collect_add_btn_tv, "field 'collect_add_btn_tv' and method 'onClick'");
    target.collect_add_btn_tv = Utils.castView(view, R.id.collect_add_btn_tv, "field 'collect_add_btn_tv'", TextView.class);
    view2131624119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_cancel_btn_tv, "field 'collect_cancel_btn_tv' and method 'onClick'");
    target.collect_cancel_btn_tv = Utils.castView(view, R.id.collect_cancel_btn_tv, "field 'collect_cancel_btn_tv'", TextView.class);
    view2131624324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_num_tv, "field 'comment_num_tv' and method 'onClick'");
    target.comment_num_tv = Utils.castView(view, R.id.comment_num_tv, "field 'comment_num_tv'", TextView.class);
    view2131624321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views get fields only and no listener, so unbind does not touch them beyond
    // nulling the fields.
    target.booklist_des_tv = Utils.findRequiredViewAsType(source, R.id.booklist_des_tv, "field 'booklist_des_tv'", TextView.class);
    target.books_lv = Utils.findRequiredViewAsType(source, R.id.books_lv, "field 'books_lv'", ListView.class);
    target.for_wait_ll = Utils.findRequiredViewAsType(source, R.id.for_wait_ll, "field 'for_wait_ll'", LinearLayout.class);
    // The custom ScrollView_Listener type is checked here as well; a layout that uses a plain
    // ScrollView under this id would make the constructor throw.
    target.booklist_detail_svl = Utils.findRequiredViewAsType(source, R.id.booklist_detail_svl, "field 'booklist_detail_svl'", ScrollView_Listener.class);
    target.comment_fl = Utils.findRequiredViewAsType(source, R.id.comment_fl, "field 'comment_fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local first, so the views can still be cleared after this.target is
    // nulled.
    BooklistDetailActivity target = this.target;
    // A second unbind, or an unbind after a constructor that threw, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.booklist_top_bg_fl = null;
    target.booklist_big_bg_iv = null;
    target.booklist_back_iv = null;
    target.booklist_title_tv = null;
    target.booklist_share_tv = null;
    target.booklist_cover_iv = null;
    target.booklist_name_tv = null;
    target.author_des_ll = null;
    target.author_avatar_riv = null;
    target.author_name_tv = null;
    target.author_level_iv = null;
    target.right_arrows_iv = null;
    target.collect_add_btn_tv = null;
    target.collect_cancel_btn_tv = null;
    target.comment_num_tv = null;
    target.booklist_des_tv = null;
    target.books_lv = null;
    target.for_wait_ll = null;
    target.booklist_detail_svl = null;
    target.comment_fl = null;

    // Each anonymous listener captured target, so leaving it set would keep the activity reachable
    // from the view. All six fields are non-null here, because the constructor assigns them before
    // it returns.
    view2131624107.setOnClickListener(null);
    view2131624107 = null;
    view2131624108.setOnClickListener(null);
    view2131624108 = null;
    view2131624113.setOnClickListener(null);
    view2131624113 = null;
    view2131624119.setOnClickListener(null);
    view2131624119 = null;
    view2131624324.setOnClickListener(null);
    view2131624324 = null;
    view2131624321.setOnClickListener(null);
    view2131624321 = null;
  }
}
