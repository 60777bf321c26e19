/*
 * Feeds a ViewPager one review-list page per category. setViewPageData builds one
 * Fragment_BookReview per category from its Id and then notifies the pager. getItem, getPageTitle
 * and getCount read mBookReviewFragmentList and mClassList by the same position, so the two lists
 * are always rebuilt together and stay the same length.
 */
package com.soltedex.reader.module.tabmodule.bookreview.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReviewClass_Entity;
import com.soltedex.reader.module.tabmodule.bookreview.Fragment_BookReview;

import java.util.ArrayList;

/**
 * 书评列表
 * 
 */
public class BookReviewGroupListAdapter extends FragmentPagerAdapter {
	private ArrayList<BookReviewClass_Entity> mClassList = new ArrayList<BookReviewClass_Entity>();
	private ArrayList<Fragment_BookReview> mBookReviewFragmentList = new ArrayList<Fragment_BookReview>();

	public BookReviewGroupListAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setViewPageData(ArrayList<BookReviewClass_Entity> ClassList) {
		// A null or empty list is ignored, so the pages already shown stay in place.
		if (ClassList != null && ClassList.size() > 0) {
			mClassList = ClassList;
			mBookReviewFragmentList = new ArrayList<Fragment_BookReview>();
			for (int i = 0; i < mClassList.size(); i++) {
				Fragment_BookReview cFragment = Fragment_BookReview.newInstance(mClassList.get(i).Id);
				// Fragment i belongs to category i, so page i shows that category's reviews.
				mBookReviewFragmentList.add(i, cFragment);
			}
			super.notifyDataSetChanged();
		}
	}

	@Override
	public Fragment getItem(int position) {
		return mBookReviewFragmentList.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String str = mClassList.get(position).Name;
		// A category with no name shows the literal text "null" as its tab title.
		return str == null ? "null" : str;
	}

	@Override
	public int getCount() {
		return mClassList != null ? mClassList.size() : 0;
	}
}
