/*
 * Wires the annotated fields and click handler of TagBooksActivity2 to the views of its layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the activity. The five clickable views also get a debouncing listener that forwards to the
 * activity's onClick, and they are kept in fields so unbind can detach those listeners. unbind
 * clears every field and listener and may run only once.
 */
package com.soltedex.reader.module.tabmodule.shortbook.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class TagBooksActivity2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks bindings already cleared.
   */
  private TagBooksActivity2 target;

  /**
   * Clickable views are kept here only so unbind can remove the listeners set on them.
   */
  private View backIvView;
  private View searchIbView;
  private View hotTvView;
  private View newestTvView;
  private View recommentTvView;

  @UiThread
  public TagBooksActivity2_ViewBinding(TagBooksActivity2 target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagBooksActivity2_ViewBinding(final TagBooksActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    // The debouncing listener filters repeated rapid clicks and passes the view to onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding are found and cast in one call and need no field of their own
    // here.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_ib, "field 'search_ib' and method 'onClick'");
    target.search_ib = Utils.castView(view, R.id.search_ib, "field 'search_ib'", ImageButton.class);
    searchIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The FrameLayout with id content_fl goes into the field named tag_list_vp, matching the
    // activity's declaration.
    target.tag_list_vp = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'tag_list_vp'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.hot_tv, "field 'hot_tv' and method 'onClick'");
    target.hot_tv = Utils.castView(view, R.id.hot_tv, "field 'hot_tv'", TextView.class);
    hotTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newest_tv, "field 'newest_tv' and method 'onClick'");
    target.newest_tv = Utils.castView(view, R.id.newest_tv, "field 'newest_tv'", TextView.class);
    newestTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recomment_tv, "field 'recomment_tv' and method 'onClick'");
    target.recomment_tv = Utils.castView(view, R.id.recomment_tv, "field 'recomment_tv'", TextView.class);
    recommentTvView = view;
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
    TagBooksActivity2 target = this.target;
    // A second unbind call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind fails at the check above.
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.search_ib = null;
    target.tag_list_vp = null;
    target.hot_tv = null;
    target.newest_tv = null;
    target.recomment_tv = null;

    // Removing the listeners drops their references to the activity, and each kept view field is
    // then cleared too.
    backIvView.setOnClickListener(null);
    backIvView = null;
    searchIbView.setOnClickListener(null);
    searchIbView = null;
    hotTvView.setOnClickListener(null);
    hotTvView = null;
    newestTvView.setOnClickListener(null);
    newestTvView = null;
    recommentTvView.setOnClickListener(null);
    recommentTvView = null;
  }
}
