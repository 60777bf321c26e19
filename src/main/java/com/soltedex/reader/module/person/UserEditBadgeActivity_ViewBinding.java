/*
 * Fills and clears the ButterKnife view fields of UserEditBadgeActivity. A constructor looks up
 * each required view by id under the given root view and stores it in the activity's matching
 * field; unbind sets those fields back to null. The one-argument constructor searches the window's
 * decor view, so the layout must already be set when binding runs.
 */
package com.soltedex.reader.module.person;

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

public class UserEditBadgeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; cleared by unbind so a second unbind can be detected.
     */
    private UserEditBadgeActivity target;

    @UiThread
    public UserEditBadgeActivity_ViewBinding(UserEditBadgeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserEditBadgeActivity_ViewBinding(UserEditBadgeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is of another type; the
        // quoted text names the field in that error.
        target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
        target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
        target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
        target.userAddBadgeWearList = Utils.findRequiredViewAsType(source, R.id.user_add_badge_wear_list, "field 'userAddBadgeWearList'", RecyclerView.class);
        target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserEditBadgeActivity target = this.target;
        // A second unbind fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLeftBackIv = null;
        target.toolbarTitleCenterTv = null;
        target.commonToolbarRightTv = null;
        target.toolbar = null;
        target.userAddBadgeWearList = null;
        target.commonMaterialProgressLayout = null;
    }
}
