/*
 * Supplies the view wiring used by BookOutlineIntroduceActivity. The constructor looks up the
 * toolbar views and the six section text views by id and assigns them to the activity's fields,
 * and unbind sets them all back to null. The activity's onCreate writes to every one of these
 * fields, so the lookups have to succeed first.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class BookOutlineIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being wired. It is non-null between construction and the first unbind, and the null
   * value marks the bindings as already cleared.
   */
  private BookOutlineIntroduceActivity target;

  /**
   * Convenience constructor that searches the activity's decor view, so setContentView must
   * already have run.
   */
  @UiThread
  public BookOutlineIntroduceActivity_ViewBinding(BookOutlineIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assignment order doesn't matter, but every lookup has to succeed, or ButterKnife throws and
   * the field name string identifies which one failed.
   */
  @UiThread
  public BookOutlineIntroduceActivity_ViewBinding(BookOutlineIntroduceActivity target,
      View source) {
    this.target = target;

    // Same toolbar ids as the other draft screens use, which points to a shared toolbar layout in
    // each screen.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    // The three title/content pairs match indexes 0–5 of the outline_text array as the activity
    // assigns them.
    target.mTextTitle1 = Utils.findRequiredViewAsType(source, R.id.activity_outline_introduce_text_title1, "field 'mTextTitle1'", TextView.class);
    target.mTextContext1 = Utils.findRequiredViewAsType(source, R.id.activity_outline_introduce_text_context1, "field 'mTextContext1'", TextView.class);
    target.mTextTitle2 = Utils.findRequiredViewAsType(source, R.id.activity_outline_introduce_text_title2, "field 'mTextTitle2'", TextView.class);
    target.mTextContext2 = Utils.findRequiredViewAsType(source, R.id.activity_outline_introduce_text_context2, "field 'mTextContext2'", TextView.class);
    target.mTextTitle3 = Utils.findRequiredViewAsType(source, R.id.activity_outline_introduce_text_title3, "field 'mTextTitle3'", TextView.class);
    target.mTextContext3 = Utils.findRequiredViewAsType(source, R.id.activity_outline_introduce_text_context3, "field 'mTextContext3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookOutlineIntroduceActivity target = this.target;
    // Guards against unbinding twice: the first call clears target, and the second finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released even if the activity object itself is still
    // referenced.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.toolbar = null;
    target.mTextTitle1 = null;
    target.mTextContext1 = null;
    target.mTextTitle2 = null;
    target.mTextContext2 = null;
    target.mTextTitle3 = null;
    target.mTextContext3 = null;
  }
}
