/*
 * Book-review tab that inflates its layout once and keeps the view, so later onCreateView calls
 * detach and return the same tree. initAdapter fills a ViewPager with three fixed categories
 * through an adapter on the child fragment manager and ties it to the sliding tab strip. The top
 * bar is refreshed through Deal_Top_Logic whenever the tab resumes or becomes visible again.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.TabFragment;
import com.soltedex.reader.module.common.Deal_Top_Logic;
import com.soltedex.reader.module.tabmodule.bookreview.Adapter.BookReviewGroupListAdapter;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReviewClass_Entity;
import com.soltedex.reader.module.tabmodule.world.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class TabBookreviewFragment extends TabFragment {
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private ViewPager mRankings_ViewPager;
	
	private Deal_Top_Logic mTopLogic;

	private BookReviewGroupListAdapter mGrougListAdapter;
	private View mView;
	public static final int Id = R.id.book_review__RadioButton;
	public static final int ContainerId = R.id.bookreview_fragment;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/* 防止报错:The specified child already has a parent */
		if (null == mView) {
			mView = inflater.inflate(R.layout.tab_fragment_bookreview, null);

			TextView title = (TextView) mView.findViewById(R.id.Title__TextView);
			title.setVisibility(View.VISIBLE);
			title.setText(R.string.book_review);
			
			mTopLogic = new Deal_Top_Logic(getActivity(), mView);
			

			mPagerSlidingTabStrip = (PagerSlidingTabStrip) mView
					.findViewById(R.id.TabPageIndicator);
			mRankings_ViewPager = (ViewPager) mView
					.findViewById(R.id.Rankings_ViewPager);
		} else {
			// The cached view can still be attached to the container from an earlier view
			// creation, so it is removed from that parent before being returned again.
			if (null != mView.getParent()) {
				ViewGroup parent = (ViewGroup) mView.getParent();
				parent.removeView(mView);
			}
		}

		initAdapter();
		return mView;
	}

	private void initAdapter() {

		// The null check keeps the adapter and its category list from being rebuilt each time the
		// cached view is returned.
		if (mGrougListAdapter == null) {

			mGrougListAdapter = new BookReviewGroupListAdapter(
					getChildFragmentManager());
			mRankings_ViewPager.setAdapter(mGrougListAdapter);

			ArrayList<BookReviewClass_Entity> t_List = new ArrayList<BookReviewClass_Entity>();
			// Tab order follows this list: ids "0", "1" and "2" become the first, second and third
			// page.
			t_List.add(new BookReviewClass_Entity("0", "贤者们的推荐"));
			t_List.add(new BookReviewClass_Entity("1", "精华书评"));
			t_List.add(new BookReviewClass_Entity("2", "推荐书评"));
			mGrougListAdapter.setViewPageData(t_List);

			mPagerSlidingTabStrip.setViewPager(mRankings_ViewPager);
			mPagerSlidingTabStrip.setTabPaddingLeftRight(5);
			mPagerSlidingTabStrip.setShouldExpand(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any exception from showTopUI is swallowed, so a failing top bar refresh never breaks
		// onResume.
		try {
			mTopLogic.showTopUI();
		} catch (Exception e) {
		}
	}

	@Override
	public void onHiddenChanged(boolean m_IsHidden) {
		super.onHiddenChanged(m_IsHidden);
		// Showing or hiding a fragment does not call onResume, so the top bar is also refreshed
		// here whenever the tab becomes visible.
		if (!m_IsHidden)
			try {
				mTopLogic.showTopUI();
			} catch (Exception e) {
			}
	}

	@Override
	public int getTabFragmentId() {
		return R.id.book_review__RadioButton;
	}
}
