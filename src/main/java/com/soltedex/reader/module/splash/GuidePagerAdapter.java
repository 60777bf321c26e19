/*
 * Feeds a caller-built list of guide fragments to a ViewPager, mapping page i to list element i.
 */
package com.soltedex.reader.module.splash;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltedex.reader.module.base.BaseFragment;

import java.util.ArrayList;

public class GuidePagerAdapter extends FragmentPagerAdapter {
	private ArrayList<BaseFragment> mGuideFragmentClassList;

	public GuidePagerAdapter(FragmentManager fragmentManager,
			ArrayList<BaseFragment> list) {
		super(fragmentManager);
		this.mGuideFragmentClassList = list;
	}

	@Override
	public Fragment getItem(int pos) {
		return mGuideFragmentClassList.get(pos);
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero pages, so the pager never asks for an item.
		return (mGuideFragmentClassList == null || mGuideFragmentClassList
				.isEmpty()) ? 0 : mGuideFragmentClassList.size();
	}
}
