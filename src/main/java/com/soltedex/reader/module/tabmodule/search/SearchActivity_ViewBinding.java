/*
 * Binds the views of a SearchActivity layout to the activity's fields and sends clicks on four of
 * them to the activity's onClick. The one-argument constructor searches the window's decor view.
 * The two-argument constructor does every lookup through Utils, which throws if a required view is
 * missing or has the wrong type. The four clickable views are also kept in this binder's own
 * fields, so unbind can null the activity's fields and then detach their listeners. unbind may run
 * only once.
 */
package com.soltedex.reader.module.tabmodule.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.LiteratureHotWordsView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private SearchActivity target;

  private View view2131298588;

  private View view2131298593;

  private View view2131298591;

  private View view2131297082;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be in the
    // window or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message thrown when no view has this
    // id.
    view = Utils.findRequiredView(source, R.id.search_back_iv, "field 'search_back_iv' and method 'onClick'");
    target.search_back_iv = Utils.castView(view, R.id.search_back_iv, "field 'search_back_iv'", ImageView.class);
    // Kept so unbind can remove this listener later; the other three clickable views are kept the
    // same way.
    view2131298588 = view;
    // All four listeners forward to the one onClick, which has to tell the views apart by id; the
    // debouncing base ignores a click that arrives before the previous one has finished
    // dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_type_tv = Utils.findRequiredViewAsType(source, R.id.search_type_tv, "field 'search_type_tv'", TextView.class);
    target.search_content_et = Utils.findRequiredViewAsType(source, R.id.search_content_et, "field 'search_content_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clean_iv, "field 'search_clean_ib' and method 'onClick'");
    target.search_clean_ib = Utils.castView(view, R.id.search_clean_iv, "field 'search_clean_ib'", ImageView.class);
    view2131298593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn_tv, "field 'search_btn_tv' and method 'onClick'");
    target.search_btn_tv = Utils.castView(view, R.id.search_btn_tv, "field 'search_btn_tv'", TextView.class);
    view2131298591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // input_ll and result_fl are bound as plain View, so a view of any type with those ids is
    // accepted.
    target.input_ll = Utils.findRequiredView(source, R.id.input_ll, "field 'input_ll'");
    target.hot_words_hwv = Utils.findRequiredViewAsType(source, R.id.hot_words_hwv, "field 'hot_words_hwv'", LiteratureHotWordsView.class);
    target.search_history_lv = Utils.findRequiredViewAsType(source, R.id.search_history_lv, "field 'search_history_lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.clean_history_btn, "field 'clear_history_btn' and method 'onClick'");
    target.clear_history_btn = Utils.castView(view, R.id.clean_history_btn, "field 'clear_history_btn'", Button.class);
    view2131297082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.result_fl = Utils.findRequiredView(source, R.id.result_fl, "field 'result_fl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_back_iv = null;
    target.search_type_tv = null;
    target.search_content_et = null;
    target.search_clean_ib = null;
    target.search_btn_tv = null;
    target.input_ll = null;
    target.hot_words_hwv = null;
    target.search_history_lv = null;
    target.clear_history_btn = null;
    target.result_fl = null;

    // Each listener captured the activity, so removing them stops the views from holding a
    // reference to it after unbind.
    view2131298588.setOnClickListener(null);
    view2131298588 = null;
    view2131298593.setOnClickListener(null);
    view2131298593 = null;
    view2131298591.setOnClickListener(null);
    view2131298591 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
  }
}
