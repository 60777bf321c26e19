/*
 * Finds the list, progress layout and empty-state layout of EditorRecommendFragment by id in the
 * given root view and assigns them to its fields. Each lookup is required, so a missing view, or
 * one of the wrong type, fails as soon as the binding is created. unbind nulls those fields and
 * the stored target.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;

public class EditorRecommendFragment_ViewBinding implements Unbinder {
  private EditorRecommendFragment target;

  @UiThread
  public EditorRecommendFragment_ViewBinding(EditorRecommendFragment target, View source) {
    this.target = target;

    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorRecommendFragment target = this.target;
    // Clearing the target makes unbind a one-shot operation; a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvContent = null;
    target.commonMaterialProgressLayout = null;
    target.llNotData = null;
  }
}
