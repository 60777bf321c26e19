/*
 * Fills and clears the ButterKnife view fields of UserShowBadgeActivity, including its three badge
 * grids. A constructor looks up each required view by id under the given root and assigns it to
 * the matching activity field; unbind sets the fields to null again. The one-argument constructor
 * searches the window's decor view, so binding only works once the activity's layout is set.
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

public class UserShowBadgeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind so a repeated unbind is caught.
     */
    private UserShowBadgeActivity target;

    @UiThread
    public UserShowBadgeActivity_ViewBinding(UserShowBadgeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserShowBadgeActivity_ViewBinding(UserShowBadgeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field from the quoted text.
        target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
        target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
        target.userShowBadgeWearList = Utils.findRequiredViewAsType(source, R.id.user_show_badge_wear_list, "field 'userShowBadgeWearList'", RecyclerView.class);
        target.userShowBadgeUserAllList = Utils.findRequiredViewAsType(source, R.id.user_show_badge_user_all_list, "field 'userShowBadgeUserAllList'", RecyclerView.class);
        target.userShowBadgeKanaAllList = Utils.findRequiredViewAsType(source, R.id.user_show_badge_kana_all_list, "field 'userShowBadgeKanaAllList'", RecyclerView.class);
        target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserShowBadgeActivity target = this.target;
        // Unbinding twice throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLeftBackIv = null;
        target.toolbarTitleCenterTv = null;
        target.toolbar = null;
        target.userShowBadgeWearList = null;
        target.userShowBadgeUserAllList = null;
        target.userShowBadgeKanaAllList = null;
        target.commonMaterialProgressLayout = null;
    }
}
