/*
 * Shows one user's book lists in two tabs, the lists that user created and the lists they
 * collected, each an HisBookListFragment built with type 1 or 2 and the user id from the
 * arguments. onCreate builds both child fragments, and onCreateView inflates the view once and
 * binds the ViewPager to the tab strip. TopTabPagerAdapter hands the prebuilt fragments to the
 * pager by position.
 */
package com.soltedex.reader.module.person.his;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 他的书单fragment
 *
 */
public class TabHisBookListFragment extends BaseFragment {

	@ViewInject(R.id.tab_booklist_vp)
	private ViewPager tab_booklist_vp;

	@ViewInject(R.id.tab_booklist_psts)
	private PagerSlidingTabStrip tab_booklist_psts;

	/**
	 * Root view kept across view recreation; later onCreateView calls detach it from its old
	 * parent and return it instead of inflating again.
	 */
	private View mView;

	/** 页卡标题集合 */
	private static final String[] TITLES = {"TA创建的书单", "TA收藏的书单"};

	/** 页卡内容 */
	private final Fragment[] FRAGMENT_CLASSES = new Fragment[2];

	private String userId;



	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry "extra_user_id"; if no arguments were set, getArguments()
		// returns null and this line throws.
		userId = getArguments().getString("extra_user_id");
		// The index order must match TITLES, because the adapter pairs titles and fragments by
		// position.
		FRAGMENT_CLASSES[0] = HisBookListFragment.newInstance(1, userId);
		FRAGMENT_CLASSES[1] = HisBookListFragment.newInstance(2, userId);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_his_booklist, container,
					false);
			ViewUtils.inject(this, mView);

			//适配
			tab_booklist_vp.setAdapter(new TopTabPagerAdapter(getChildFragmentManager(),
					getActivity(), TITLES, FRAGMENT_CLASSES));
			tab_booklist_psts.setViewPager(tab_booklist_vp);
		} else {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}
		return mView;
	}


	@Override
	protected void OnRetryCalling() {

	}

	/**
	 * The page count comes from the titles array, so mFragmentClasses needs at least as many
	 * entries. getItem stores the given instance in fragments and returns the same object for a
	 * position every time.
	 */
	class TopTabPagerAdapter extends FragmentPagerAdapter
			implements PagerSlidingTabStrip.CustomTabProvider {
		private Context mContext;

		private String[] mTitles;

		private Fragment[] mFragmentClasses;
		private Fragment[] fragments;

		public TopTabPagerAdapter(FragmentManager fm, Context context,
								  String[] titles, Fragment[] fragmentClasses) {
			super(fm);
			this.mContext = context;
			this.mTitles = titles;
			this.mFragmentClasses = fragmentClasses;

			fragments = new Fragment[mTitles.length];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			if (fragments[position] == null) {
				fragments[position] = mFragmentClasses[position];
			}
			return fragments[position];
		}

		@Override
		public View getCustomTabView(ViewGroup parent, int position) {
			// Every tab uses the same inflated layout, and the select and unselect callbacks below
			// leave tabs unchanged.
			View tab = LayoutInflater.from(mContext).inflate(
					R.layout.item_tab_boolist_tag, parent, false);
			return tab;
		}

		@Override
		public void tabSelected(View tab) {
		}

		@Override
		public void tabUnselected(View tab) {
		}
	}
}
