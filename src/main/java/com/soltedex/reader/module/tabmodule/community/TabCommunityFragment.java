/*
 * Community tab root fragment: it builds its view once, shows the community title, and hands the
 * top bar to a Deal_Top_Logic helper with search hidden. Later onCreateView calls reuse the cached
 * view after detaching it from any previous parent. Each time the fragment resumes or becomes
 * visible again, it asks the helper to redraw the top UI and swallows any exception.
 */
package com.soltedex.reader.module.tabmodule.community;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.util.LogTracker;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.TabFragment;
import com.soltedex.reader.module.common.Deal_Top_Logic;

/**
 * 主Fragment
 *
 */
public class TabCommunityFragment extends TabFragment {
	/**
	 * Static copies of the tab's radio-button and container ids; Id matches what getTabFragmentId
	 * returns.
	 */
	public static final int Id = R.id.community__RadioButton;
	public static final int ContainerId = R.id.community_fragment;

	private View mView;

	private Deal_Top_Logic mTopLogic;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogTracker.traceI("onCreateView");

		// The view is inflated only on the first call, and mTopLogic is created in the same
		// branch, so both exist only after a first onCreateView.
		if (mView == null) {
			mView = inflater.inflate(R.layout.tab_fragment_community, null);
			/**初始化UI Start**/
			TextView title = (TextView) mView.findViewById(R.id.Title__TextView);
			title.setVisibility(View.VISIBLE);
			title.setText(R.string.community);
			/**初始化UI End**/

			mTopLogic = new Deal_Top_Logic(getActivity(), mView);
			// Search is hidden once at creation; later showTopUI calls in onResume and
			// onHiddenChanged go through the same helper instance.
			mTopLogic.setSearchUnVisible();
		} else {
			// A cached view can still be attached to the container from an earlier pass, and
			// Android throws if a view with a parent is added again, so it is removed first.
			if (mView.getParent() != null) {
				ViewGroup parent = (ViewGroup) mView.getParent();
				parent.removeView(mView);
			}
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Any exception from refreshing the top bar is caught and ignored, so a failure leaves
			// the previous top UI in place instead of ending the resume.
			mTopLogic.showTopUI();
		} catch (Exception e) {
		}
	}

	@Override
	public void onHiddenChanged(boolean m_IsHidden) {
		super.onHiddenChanged(m_IsHidden);
		// The top UI is redrawn only when the fragment becomes visible; hiding does nothing beyond
		// the superclass call.
		if (!m_IsHidden) {
			try {
				mTopLogic.showTopUI();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public int getTabFragmentId() {
		return R.id.community__RadioButton;
	}
}
