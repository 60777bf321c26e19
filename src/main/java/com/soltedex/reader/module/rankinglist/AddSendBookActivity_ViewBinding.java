/*
 * Butter Knife binding for AddSendBookActivity. The constructor finds seven views in the given
 * root, casts each one to its field type and stores it on the activity. Clicks on the back icon,
 * the search field and the delete icon go through a debouncing listener to the activity's
 * onClick(View). Those three clickable views are also kept here, so that unbind can remove their
 * listeners after it nulls the activity's fields. unbind works once; a second call throws.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;

public class AddSendBookActivity_ViewBinding implements Unbinder {
  private AddSendBookActivity target;

  /**
   * Kept only so unbind can remove the back icon's listener. The next two fields do the same for
   * the search field and the delete icon.
   */
  private View view2131298896;

  private View view2131297228;

  private View view2131297658;

  @UiThread
  public AddSendBookActivity_ViewBinding(AddSendBookActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSendBookActivity_ViewBinding(final AddSendBookActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    // The debounced listener ignores a rapid second tap until the first is handled. Passing v lets
    // onClick tell the three clickable views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'ivSearchDelete' and method 'onClick'");
    target.ivSearchDelete = Utils.castView(view, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvBook = Utils.findRequiredViewAsType(source, R.id.lv_book, "field 'lvBook'", PullToRefreshListView.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSendBookActivity target = this.target;
    // Because target is nulled on the first call, a repeat call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.etSearch = null;
    target.ivSearchDelete = null;
    target.lvBook = null;
    target.llNotData = null;
    target.mainView = null;

    // Removing the listeners stops the kept views from reaching the activity through the anonymous
    // classes after unbind.
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
  }
}
