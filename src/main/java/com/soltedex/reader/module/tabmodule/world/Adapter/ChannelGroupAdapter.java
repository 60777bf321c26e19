/*
 * Pages a set of channel tabs, each shown by a ChannelFragment built from the parent id, the tab's
 * class id and the conditions map. addAll replaces both lists together, so position n in the tab
 * list and in the fragment list stand for the same tab. It then tells the pager that the data
 * changed.
 */
package com.soltedex.reader.module.tabmodule.world.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.soltedex.reader.module.tabmodule.world.ChannelFragment;
import com.soltedex.reader.module.tabmodule.world.model.ChildRankSubject;

import java.util.ArrayList;

public class ChannelGroupAdapter extends FragmentPagerAdapter {
	
	private String mParentId = "";
	private ArrayList<ChildRankSubject> mChannelTabList;
	private ArrayList<ChannelFragment> mChannelFragmentList;
	/**
	 * The same conditions map instance is handed to every fragment that is created.
	 */
	private SparseArray<String> mConditions;

	public ChannelGroupAdapter(FragmentManager fm, String parentId, SparseArray<String> m_Conditions) {
		super(fm);
		this.mParentId = parentId;
		this.mChannelTabList = new ArrayList<ChildRankSubject>();
		this.mChannelFragmentList = new ArrayList<ChannelFragment>();
		this.mConditions = m_Conditions;
	}
	
	public void addAll(ArrayList<ChildRankSubject> channelTabList) {
		// A null or empty list is ignored, and the current tabs and fragments stay in place.
		if (channelTabList != null && !channelTabList.isEmpty()) {
			this.mChannelTabList.clear();
			this.mChannelFragmentList.clear();
			this.mChannelTabList.addAll(channelTabList);
			ChannelFragment channelFragment = null;
			for (int i = 0; i < channelTabList.size(); ++i) {
				channelFragment = new ChannelFragment(mParentId,mChannelTabList.get(i).ClassId,this.mConditions);
				mChannelFragmentList.add(i, channelFragment);
			}
			super.notifyDataSetChanged();
		}
	}

	@Override
	public Fragment getItem(int position) {
		// Fragments are all created in addAll, so this only looks one up by position.
		return mChannelFragmentList.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return mChannelTabList.get(position).ClassName;
	}

	@Override
	public int getCount() {
		return mChannelTabList != null ? mChannelTabList.size() : 0;
	}

}
