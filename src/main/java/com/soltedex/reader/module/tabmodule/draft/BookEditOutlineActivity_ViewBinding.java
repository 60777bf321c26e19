/*
 * Binds BookEditOutlineActivity's toolbar views, outline list, progress layout and create button
 * to its fields, and clears them on unbind. Either constructor looks up all seven views; unbind
 * then nulls them and may run only once.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class BookEditOutlineActivity_ViewBinding implements Unbinder {
    private BookEditOutlineActivity target;

    @UiThread
    public BookEditOutlineActivity_ViewBinding(BookEditOutlineActivity target) {
        // Without an explicit root view, lookups search the activity window's decor view, which
        // holds the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookEditOutlineActivity_ViewBinding(BookEditOutlineActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here, and the message names the field.
        target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
        target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
        target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.activity_edit_outline, "field 'mList'", RecyclerView.class);
        target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
        target.mOutlineCreateBtn = Utils.findRequiredViewAsType(source, R.id.activity_edit_outline_create_btn, "field 'mOutlineCreateBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookEditOutlineActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind throws rather than running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLeftBackIv = null;
        target.toolbarTitleCenterTv = null;
        target.commonToolbarRightTv = null;
        target.toolbar = null;
        target.mList = null;
        target.commonMaterialProgressLayout = null;
        target.mOutlineCreateBtn = null;
    }
}
