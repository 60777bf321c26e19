/*
 * Finds the five views of ComicChapterListActivity by id inside a root view and assigns them to
 * the activity's fields, casting each one to its declared type. The lookup fails at bind time if
 * any view is missing. unbind clears those fields and the stored target, and a second unbind
 * throws.
 */
package com.soltedex.reader.module.tabmodule.comic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class ComicChapterListActivity_ViewBinding implements Unbinder {
    private ComicChapterListActivity target;

    @UiThread
    public ComicChapterListActivity_ViewBinding(ComicChapterListActivity target) {
        // With no root view given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComicChapterListActivity_ViewBinding(ComicChapterListActivity target, View source) {
        this.target = target;

        target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
        target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
        target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
        target.mComicChapterList = Utils.findRequiredViewAsType(source, R.id.activity_comic_chapter_list, "field 'mComicChapterList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComicChapterListActivity target = this.target;
        // The target is set to null on the first call, so this check makes a repeated unbind fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views once binding ends.
        target.toolbarLeftBackIv = null;
        target.toolbarTitleCenterTv = null;
        target.commonToolbarRightTv = null;
        target.toolbar = null;
        target.mComicChapterList = null;
    }
}
