/*
 * Binds two views of a ShortTagsFragment layout to the fragment's fields, and later clears them.
 * The constructor finds each id under the given root view and casts it to the field's type. unbind
 * nulls both fields and may run only once.
 */
package com.soltedex.reader.module.tabmodule.shortbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ShortTagsFragment_ViewBinding implements Unbinder {
  private ShortTagsFragment target;

  @UiThread
  public ShortTagsFragment_ViewBinding(ShortTagsFragment target, View source) {
    this.target = target;

    target.tags_tfl = Utils.findRequiredViewAsType(source, R.id.tags_tfl, "field 'tags_tfl'", TagFlowLayout.class);
    target.more_tags_tv = Utils.findRequiredViewAsType(source, R.id.more_tags_tv, "field 'more_tags_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTagsFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tags_tfl = null;
    target.more_tags_tv = null;
  }
}
