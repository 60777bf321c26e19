/*
 * Binds the chapter-list activity's views into its fields and clears them again. The one-argument
 * constructor searches the activity window's decor view; the two-argument one accepts any root
 * view, looks up each required view by id, casts it to the field's type and stores it on the
 * target. unbind is meant to be called once, on the UI thread; it nulls every bound field and the
 * target reference, and a second call throws IllegalStateException.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * ButterKnife view bindings for AuthorBookChapterListActivity.
 */
public class AuthorBookChapterListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private AuthorBookChapterListActivity target;

    @UiThread
    public AuthorBookChapterListActivity_ViewBinding(AuthorBookChapterListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorBookChapterListActivity_ViewBinding(AuthorBookChapterListActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with this id under source, of the given class; the quoted
        // field name identifies the binding when that requirement is not met.
        target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
        target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
        target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
        target.mMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'mMaterialProgressLayout'", LinearLayout.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.activity_author_chapter_topLayout, "field 'mTopLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_author_chapter_list_swipe, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorBookChapterListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any repeated unbind hit the check above.
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.toolbarLeftBackIv = null;
        target.toolbarTitleCenterTv = null;
        target.commonToolbarRightTv = null;
        target.toolbar = null;
        target.mMaterialProgressLayout = null;
        target.mTopLayout = null;
        target.recyclerView = null;
    }
}
