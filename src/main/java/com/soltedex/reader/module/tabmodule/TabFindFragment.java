/*
 * Hosts the three community pages in a ViewPager with a tab strip and shows the community title in
 * the header. Fields are bound by Butter Knife on first creation. The fragments created with the
 * instance are handed to TopTabPagerAdapter, which returns them by position. As in the other tabs,
 * the inflated view is cached and detached from its previous parent before reuse.
 */
package com.soltedex.reader.module.tabmodule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.bookreview.Fragment_BookReview;
import com.soltedex.reader.module.tabmodule.find.SageRecommendFragment;

/**
 * 
 * 发现
 * 
 */
@Deprecated
public class TabFindFragment extends BaseFragment {

	/**
	 * These are created once per instance. Their order must match TITLES.
	 */
	private final Fragment[] FRAGMENT_CLASSES = new Fragment[] {
			SageRecommendFragment.newInstance(0),
			SageRecommendFragment.newInstance(1),
			Fragment_BookReview.newInstance("2") };

	/**
	 * The length of this array, three, is the pager's page count, and entry i titles
	 * FRAGMENT_CLASSES[i].
	 */
	private static final String[] TITLES = new String[] { "贤者挖书", "推荐书评",
			"好友动态" };

	@BindView(R.id.find_psts)
	PagerSlidingTabStrip find_psts;

	@BindView(R.id.find_vp)
	ViewPager find_vp;

	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_find, container,
					false);

			// The binding must happen before find_vp and find_psts are used just below, because
			// they are null until then.
			ButterKnife.bind(this, mView);

			TextView title = (TextView) mView.findViewById(R.id.Title__TextView);
			title.setVisibility(View.VISIBLE);
			title.setText(R.string.community);
			find_vp.setAdapter(new TopTabPagerAdapter(getActivity()
					.getSupportFragmentManager(), getActivity(), TITLES,
					FRAGMENT_CLASSES));
			find_psts.setViewPager(find_vp);
		} else {
			// The cached view is removed from any earlier container, because a view that already
			// has a parent cannot be added again.
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null)
				parent.removeView(mView);
		}
		return mView;
	}

	@Override
	protected void OnRetryCalling() {

	}

	/**
	 * Returns the fixed fragments by position and inflates item_short_tags_tabs for every tab.
	 * Selection callbacks are no-ops.
	 */
	class TopTabPagerAdapter extends FragmentPagerAdapter implements
			PagerSlidingTabStrip.CustomTabProvider {
		private Context mContext;
		private String[] mTitles;
		private Fragment[] fragments;
		private Fragment[] mFragmentClasses;

		public TopTabPagerAdapter(FragmentManager fm, Context context,
				String[] titles, Fragment[] fragments) {
			super(fm);
			mContext = context;
			mTitles = titles;
			mFragmentClasses = fragments;
			this.fragments = new Fragment[mTitles.length];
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
			// The cache fills lazily from the prebuilt array, so each position always returns the
			// same fragment object.
			if (fragments[position] == null) {
				fragments[position] = mFragmentClasses[position];
			}
			return fragments[position];
		}

		@Override
		public View getCustomTabView(ViewGroup parent, int position) {
			return LayoutInflater.from(mContext).inflate(
					R.layout.item_short_tags_tabs, parent, false);
		}

		@Override
		public void tabSelected(View tabView) {
		}

		@Override
		public void tabUnselected(View tabView) {
		}
	}
}
