/*
 * A reusable tab host whose titles, fragment class names and tab strip id all come from its
 * arguments. onCreate reads the arguments, and onActivityCreated injects the pager, attaches an
 * adapter on the child fragment manager, and wires and styles a tab strip that lives in the
 * hosting activity. MyTabPagerAdapter creates each page by class name the first time it is asked
 * for and caches it.
 */
package com.soltedex.reader.module.tabmodule;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

public class TabFragment extends BaseFragment {

	public static final String EXTRA_TITLES = "extra_titles";
	public static final String EXTRA_FRAGMENT_NAMES = "extra_fragment_names";
	public static final String EXTRA_TAB_STRIP_RES_ID = "extra_tab_strip_res_id";

	private String[] titles;
	private String[] fmClassNames;

	private int pagerSlidingTabStripResId;

	@ViewInject(R.id.tab_vp)
	private ViewPager tab_vp;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment with no arguments fails here rather than later, when the arrays are first
		// used.
		if (getArguments() == null) {
			throw new RuntimeException(
					"titles and Fragment names must be set to the arguments");
		}

		titles = getArguments().getStringArray(EXTRA_TITLES);
		// Titles and class names are parallel arrays: page i uses titles[i] and fmClassNames[i].
		fmClassNames = getArguments().getStringArray(EXTRA_FRAGMENT_NAMES);
		pagerSlidingTabStripResId = getArguments().getInt(
				EXTRA_TAB_STRIP_RES_ID);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tab_fragment, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());

		tab_vp.setAdapter(new MyTabPagerAdapter(getChildFragmentManager(),
				titles, fmClassNames));
		// The strip is looked up in the activity's layout, not in this fragment's view, so the
		// activity must contain that id by the time this runs.
		PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) getActivity()
				.findViewById(pagerSlidingTabStripResId);
		pagerSlidingTabStrip.setViewPager(tab_vp);
		pagerSlidingTabStrip.setTextColor(Color.parseColor("#333333"));
		pagerSlidingTabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
	}

	@Override
	protected void OnRetryCalling() {

	}

	private class MyTabPagerAdapter extends FragmentPagerAdapter {

		private String[] titles;
		private String[] fmClassNames;

		private HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

		public MyTabPagerAdapter(FragmentManager fm, String[] titles,
				String[] fmClassNames) {
			super(fm);
			this.titles = titles;
			this.fmClassNames = fmClassNames;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			// The page count comes from titles alone.
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// The cache is keyed by position, so a second request for position 0 returns the same
			// fragment that was created on the first.
			Fragment fm = fragments.get(position);
			if (fm == null) {
				// Fragment.instantiate creates the fragment reflectively by class name through its
				// no-argument constructor.
				fm = Fragment.instantiate(getContext(), fmClassNames[position]);
				fragments.put(position, fm);
			}
			return fm;
		}

	}
}
