/*
 * A fragment pager adapter that hands page count and page creation to a ViewPagerIninter set
 * through setViewPagerIninter. Until one is set it reports zero pages and returns no fragment.
 */
package com.soltedex.reader.module.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager通用Adapter
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private ViewPagerIninter mViewPagerIninter;

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return mViewPagerIninter != null ? mViewPagerIninter.getItem(position)
				: null;
	}

	@Override
	public int getCount() {
		return mViewPagerIninter != null ? mViewPagerIninter.getCount() : 0;
	}

	public void setViewPagerIninter(ViewPagerIninter viewPagerIninter) {
		this.mViewPagerIninter = viewPagerIninter;
	}

	public interface ViewPagerIninter {
		Fragment getItem(int position);

		int getCount();
	}

}
