/*
 * Supplies the four tabs of a pager. Titles come from mClass, and one fragment per title is built
 * once in the constructor and reused, so getCount and the fragment list stay the same length.
 * Positions 0, 1 and 3 get TabFragment_MyBookReview with codes 1, 2 and 4; position 2 gets
 * TabFragment_BookCheck with code 3.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltedex.reader.module.tabmodule.savant_city.TabFragment_BookCheck;
import com.soltedex.reader.module.tabmodule.savant_city.TabFragment_MyBookReview;

import java.util.ArrayList;

/**
 * 
 * 类名称：SavantInfoGroupAdapter
 * 类描述：先知sub tab
 */
public class SavantInfoGroupAdapter extends FragmentPagerAdapter {

	private String[] mClass = { "我的书评", "书评审核", "新书审核" , "书评订阅"};

	private ArrayList<Fragment> mFragments;

	public SavantInfoGroupAdapter(FragmentManager fm) {
		super(fm);
		
		mFragments = new ArrayList<Fragment>();
		for (int i = 0; i < mClass.length; i++) {
			if (i != 2) {
				mFragments.add(TabFragment_MyBookReview.newInstance(i + 1));
			} else {
				mFragments.add(TabFragment_BookCheck.newInstance(i + 1));
			}
			
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mClass[position];
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mClass.length;
	}

}
