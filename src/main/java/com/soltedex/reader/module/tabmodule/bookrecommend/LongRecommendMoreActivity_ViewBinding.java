/*
 * Binds five views of LongRecommendMoreActivity by id from a root view, each of which must exist
 * with the stated type, and unbind sets those same fields back to null.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class LongRecommendMoreActivity_ViewBinding implements Unbinder {
	private LongRecommendMoreActivity target;

	@UiThread
	public LongRecommendMoreActivity_ViewBinding(LongRecommendMoreActivity target) {
		// Without an explicit root, the lookup searches the activity's window decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LongRecommendMoreActivity_ViewBinding(LongRecommendMoreActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when an id is absent or the view has another type, and the
		// quoted field name appears in that error.
		target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_long_recommend_more_PullToRefreshListView, "field 'mListView'", PullToRefreshListView.class);
		target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
		target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
		target.lvTemp = Utils.findRequiredViewAsType(source, R.id.lv_temp, "field 'lvTemp'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LongRecommendMoreActivity target = this.target;
		// A second unbind throws because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mListView = null;
		target.toolbarLeftBackIv = null;
		target.toolbarTitleCenterTv = null;
		target.toolbar = null;
		target.lvTemp = null;
	}
}
