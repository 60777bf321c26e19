/*
 * Shows the book review tab: a titled page with a tab strip over a ViewPager of three review
 * categories. The view and the adapter are each created once and reused when the fragment's view
 * is recreated.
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
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;
import com.soltedex.reader.module.tabmodule.bookreview.Adapter.BookReviewGroupListAdapter;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReviewClass_Entity;

import java.util.ArrayList;

public class TabFragment_BookReview extends BaseFragment {

	private View mView;
	private BookReviewGroupListAdapter mGrougListAdapter;
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private ViewPager mRankings_ViewPager;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On the first call the layout is inflated and the title is shown. Later calls only detach
		// the cached view from its previous parent.
		if (mView==null) {
			mView=inflater.inflate(R.layout.tab_fragment_bookreview, null);
			TextView mTitle_TextView=(TextView) mView.findViewById(R.id.Title__TextView);
			mTitle_TextView.setVisibility(View.VISIBLE);
			mTitle_TextView.setText(R.string.book_review);
			mPagerSlidingTabStrip = (PagerSlidingTabStrip) mView.findViewById(R.id.TabPageIndicator);
			mRankings_ViewPager = (ViewPager) mView.findViewById(R.id.Rankings_ViewPager);
		}else {
			ViewGroup parent=(ViewGroup) mView.getParent();
			if (parent!=null) {
				parent.removeView(mView);
			}
		}
		initAdapter();
		return mView;
	}

	/**
	 * Runs on every onCreateView, but the null check means the adapter, category list and tab
	 * strip are set up only the first time.
	 */
	private void initAdapter() {
		if(mGrougListAdapter==null){
			mGrougListAdapter=new  BookReviewGroupListAdapter(getChildFragmentManager());
			// Each category pairs an id string "0" to "2" with its tab title. The tab strip is
			// bound after the data is set so it can read the page titles.
			mRankings_ViewPager.setAdapter(mGrougListAdapter);
			ArrayList<BookReviewClass_Entity>list = new ArrayList<BookReviewClass_Entity>();
			list.add(new BookReviewClass_Entity("0", "贤者们的书评"));
			list.add(new BookReviewClass_Entity("1", "精华书评"));
			list.add(new BookReviewClass_Entity("2", "推荐书评"));
			mGrougListAdapter.setViewPageData(list);
			mPagerSlidingTabStrip.setViewPager(mRankings_ViewPager);
			mPagerSlidingTabStrip.setTabPaddingLeftRight(5);
			mPagerSlidingTabStrip.setShouldExpand(true);
		}
	}

	/**
	 * No retry action is taken for this tab.
	 */
	@Override
	protected void OnRetryCalling() {

	}

}
