/*
 * Shows the bottom tab's two book lists in a ViewPager with a tab strip, and a header row that
 * hides or shows as the lists scroll. Each fragment instance owns its two list fragments. In
 * onCreateView it attaches a MyScrollListener to each list and hands the lists to
 * TopTabPagerAdapter, which returns them by position. The inflated view is cached and detached
 * from its old parent when it is reused.
 */
package com.soltedex.reader.module.tabmodule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.booklist.AbsListViewScrollDetector;
import com.soltedex.reader.module.tabmodule.booklist.BooklistListFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 
 * 底部tab中书单
 * 
 */
public class TabBookListFragment extends BaseFragment {

	/**
	 * Each TabBookListFragment has its own pages, so a main screen opened again (from a push) shows
	 * its lists. Their order must match TITLES.
	 */
	private final Fragment[] FRAGMENT_CLASSES = new Fragment[] {
			BooklistListFragment.newInstance(1, -1),
			BooklistListFragment.newInstance(2, -1) };

	/**
	 * TopTabPagerAdapter takes its page count from this array's length.
	 */
	private static final String[] TITLES = new String[] { "热门书单", "最新书单" };

	private View mView;

	/**
	 * These three fields stay null until ViewUtils.inject runs on the inflated view.
	 */
	@ViewInject(R.id.tab_booklist_top_ll)
	private View tab_booklist_top_ll;

	@ViewInject(R.id.tab_booklist_psts)
	private PagerSlidingTabStrip tab_booklist_psts;

	@ViewInject(R.id.tab_booklist_vp)
	private ViewPager tab_booklist_vp;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_booklist, container,
					false);
			ViewUtils.inject(this, mView);

			// The device's scaled double-tap slop is the value passed to every scroll detector.
			int touchSlop = ViewConfiguration.get(getActivity())
					.getScaledDoubleTapSlop();
			// The cast requires every element of FRAGMENT_CLASSES to be a BooklistListFragment.
			for (int i = 0; i < FRAGMENT_CLASSES.length; i++) {
				((BooklistListFragment) FRAGMENT_CLASSES[i]).setScrollListener(new MyScrollListener(touchSlop));
			}

			tab_booklist_vp.setAdapter(new TopTabPagerAdapter(getActivity()
					.getSupportFragmentManager(), getActivity(), TITLES,
					FRAGMENT_CLASSES));
			tab_booklist_psts.setViewPager(tab_booklist_vp);
			// Selecting any page shows the header again, so a header hidden by scrolling one list
			// does not stay hidden on the next.
			tab_booklist_psts
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int arg0) {
							tab_booklist_top_ll.setVisibility(View.VISIBLE);

						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {

						}

						@Override
						public void onPageScrollStateChanged(int arg0) {

						}
					});
		} else {
			// A view can have only one parent, and adding the cached view to a new container while
			// it is still attached elsewhere throws IllegalStateException.
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null)
				parent.removeView(mView);
		}

		return mView;
	}

	/**
	 * This is an inner class so that it can reach the header view. Scrolling up hides the header
	 * and scrolling down restores it.
	 */
	public class MyScrollListener extends AbsListViewScrollDetector {

		public MyScrollListener(int touchSlop) {
			super(touchSlop);
		}

		@Override
		public void onScrollUp() {
			tab_booklist_top_ll.setVisibility(View.GONE);
		}

		@Override
		public void onScrollDown() {
			tab_booklist_top_ll.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void OnRetryCalling() {

	}

	/**
	 * Serves the prebuilt fragments by position and inflates item_tab_boolist_tag for each tab.
	 * Tab selection callbacks do nothing.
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
			// The first request for a position copies the prebuilt fragment into the cache, and
			// later requests return that same object. For example, position 1 always yields the
			// newInstance(2, -1) list.
			if (fragments[position] == null) {
				fragments[position] = mFragmentClasses[position];
			}
			return fragments[position];
		}

		@Override
		public View getCustomTabView(ViewGroup parent, int position) {
			return LayoutInflater.from(mContext).inflate(
					R.layout.item_tab_boolist_tag, parent, false);
		}

		@Override
		public void tabSelected(View tabView) {
		}

		@Override
		public void tabUnselected(View tabView) {
		}
	}

}
