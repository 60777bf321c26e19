/*
 * Wires the annotated fields of TagBooksActivity to its layout views and routes the back and
 * search buttons to its onClick. The constructor finds and casts each required view. It gives the
 * two clickable views a debouncing listener and keeps them so unbind can detach it; the tab strip
 * and pager are only looked up. unbind nulls every field and listener and throws if called a
 * second time.
 */
package com.soltedex.reader.module.tabmodule.shortbook.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.soltedex.reader.R;

public class TagBooksActivity_ViewBinding implements Unbinder {
  private TagBooksActivity target;

  /**
   * Only the two clickable views are kept, since the strip and pager carry no listener to remove.
   */
  private View backIvView;
  private View searchIbView;

  @UiThread
  public TagBooksActivity_ViewBinding(TagBooksActivity target) {
    // The decor view is the lookup root, so the layout must be in place before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagBooksActivity_ViewBinding(final TagBooksActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // A missing or wrongly typed tab strip or pager view fails here, inside ButterKnife.bind,
    // before initViews uses it.
    target.tag_list_psts = Utils.findRequiredViewAsType(source, R.id.tag_list_psts, "field 'tag_list_psts'", PagerSlidingTabStrip.class);
    target.tag_list_vp = Utils.findRequiredViewAsType(source, R.id.tag_list_vp, "field 'tag_list_vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagBooksActivity target = this.target;
    // Once target is null, a repeated unbind throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.search_ib = null;
    target.tag_list_psts = null;
    target.tag_list_vp = null;

    // Detaching the listeners and nulling the view fields drops this binding's references to the
    // views and the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    searchIbView.setOnClickListener(null);
    searchIbView = null;
  }
}
