/*
 * Binds the back button, title text and refresh button of PersonalChatEditorActivity and routes
 * clicks on both buttons to its onClick. The constructor looks up each view under a source view
 * and keeps the two clickable ones in fields, so that unbind can later detach their listeners and
 * clear the activity's fields.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class PersonalChatEditorActivity_ViewBinding implements Unbinder {
  private PersonalChatEditorActivity target;

  private View view2131298896;

  private View view2131297116;

  @UiThread
  public PersonalChatEditorActivity_ViewBinding(PersonalChatEditorActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalChatEditorActivity_ViewBinding(final PersonalChatEditorActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    // The debouncing listener drops clicks that follow another click too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_toolbar_right_iv, "field 'commonToolbarRightIv' and method 'onClick'");
    target.commonToolbarRightIv = Utils.castView(view, R.id.common_toolbar_right_iv, "field 'commonToolbarRightIv'", ImageView.class);
    view2131297116 = view;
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
    PersonalChatEditorActivity target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightIv = null;

    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
  }
}
