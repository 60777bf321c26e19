/*
 * Wires the activity's bound view fields to views found by id in a root view, and sets them back
 * to null on unbind. The single-argument constructor uses the window's decor view as that root.
 * Each lookup is required and typed, so a missing id or a view of the wrong class fails during
 * binding, not later.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EditBookTagActivity_ViewBinding implements Unbinder {
  private EditBookTagActivity target;

  @UiThread
  public EditBookTagActivity_ViewBinding(EditBookTagActivity target) {
    // Looks up views from the whole window, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBookTagActivity_ViewBinding(EditBookTagActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or of
    // another type.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mUserSelectTagList = Utils.findRequiredViewAsType(source, R.id.activity_edit_book_tag_userSelectTagList, "field 'mUserSelectTagList'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view_layout_searchView, "field 'mSearchView'", EditText.class);
    target.mSearchViewBtn = Utils.findRequiredViewAsType(source, R.id.search_view_layout_searchView_btn, "field 'mSearchViewBtn'", TextView.class);
    target.mSystemTagList = Utils.findRequiredViewAsType(source, R.id.activity_edit_book_tag_SystemTagList, "field 'mSystemTagList'", TagFlowLayout.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.mSearchViewTextCount = Utils.findRequiredViewAsType(source, R.id.search_view_layout_searchView_textCount, "field 'mSearchViewTextCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBookTagActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the views held by the activity once it is unbound.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.mUserSelectTagList = null;
    target.mSearchView = null;
    target.mSearchViewBtn = null;
    target.mSystemTagList = null;
    target.commonMaterialProgressLayout = null;
    target.mSearchViewTextCount = null;
  }
}
