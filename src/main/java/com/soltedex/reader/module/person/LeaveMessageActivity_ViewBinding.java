/*
 * Binds the six views that LeaveMessageActivity marks with @BindView: each id is looked up under a
 * root view and assigned to the matching field, and unbind later clears them all.
 * Utils.findRequiredViewAsType fails when an id is absent or its view has another type, and its
 * message names the field. The one-argument constructor searches the activity window's decor view.
 * unbind nulls target before the fields, so a second call throws IllegalStateException instead of
 * clearing the fields twice.
 */
package com.soltedex.reader.module.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class LeaveMessageActivity_ViewBinding implements Unbinder {
	private LeaveMessageActivity target;

	@UiThread
	public LeaveMessageActivity_ViewBinding(LeaveMessageActivity target) {
		// The whole window is the search root, so every bound id must exist somewhere in the
		// activity's content.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LeaveMessageActivity_ViewBinding(LeaveMessageActivity target,
			View source) {
		this.target = target;

		target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
		target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
		target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
		target.leaveMessageList = Utils.findRequiredViewAsType(source, R.id.leave_message_list, "field 'leaveMessageList'", PullToRefreshListView.class);
		target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LeaveMessageActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first marks the binding as used, which the null check above relies on
		// for any later call.
		this.target = null;

		target.toolbarLeftBackIv = null;
		target.toolbarTitleCenterTv = null;
		target.commonToolbarRightTv = null;
		target.toolbar = null;
		target.leaveMessageList = null;
		target.commonMaterialProgressLayout = null;
	}
}
