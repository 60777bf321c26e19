/*
 * Builds the bookshelf tab as a two-page ViewPager with Fragment_Bookshelf and LocalBookFragment,
 * titled through a PagerSlidingTabStrip. onCreateView inflates and wires the root view once, and
 * on later calls reuses it after detaching it from any old parent. The adapter creates each child
 * page on first request and caches it in the outer fields. TabLoadHelper, built over the root
 * view, is refreshed on resume and whenever the tab is shown again; when the tab is hidden, the
 * shelf page is paused directly.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.TabLoadHelper;
import com.soltedex.reader.module.tabmodule.localbook.LocalBookFragment;
import com.soltedex.reader.module.tabmodule.world.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TabFragment_BookShelf extends BaseFragment {
    
    public static final int RADIO_BUTTON_ID = R.id.bookshelf__RadioButton;
    private View rootView;
    @ViewInject(R.id.tab_indicator_psts)
    private PagerSlidingTabStrip tabStrip;
    @ViewInject(R.id.viewPager_vp)
    private ViewPager viewPager;
    private Fragment bookshelfFragment, localBookFragment;
    private TabLoadHelper tabLoadHelper;
    
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only while rootView is null keeps the pager, tab strip and helper from being
        // rebuilt each time the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_fragment_bookshelf, null);
            // Injection must come first, because the following lines dereference the @ViewInject
            // fields tabStrip and viewPager.
            ViewUtils.inject(this, rootView);
            // The child fragment manager makes the two pages children of this fragment, not of the
            // activity.
            viewPager.setAdapter(new BookShelfPagerAdapter(getChildFragmentManager()));
            // The adapter is set one line earlier, so the strip is bound to a pager that already
            // has its pages.
            tabStrip.setViewPager(viewPager);
            tabStrip.setTextColor(Color.parseColor("#333333"));
            tabStrip.setTabPaddingLeftRight(0);
            tabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tabStrip.setShouldExpand(true);
            // The helper is created only here, so it stays null until the first onCreateView; the
            // try blocks in onResume and onHiddenChanged absorb a call made before then.
            tabLoadHelper=new TabLoadHelper(getActivity(), rootView);
        } else {
            // the cached view may still be attached to a previous container
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        
        return rootView;
    }
    
    private class BookShelfPagerAdapter extends FragmentPagerAdapter {
        
        /**
         * This array fixes the page count at two, and getPageTitle indexes it directly, so a
         * position outside 0..1 throws there.
         */
        private final String[] titles = {"书架", "本地"};
        
        public BookShelfPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
        
        @Override
        public int getCount() {
            return titles.length;
        }
        
        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment for position 0 or 1, and null for any other position,
            // which getCount of two keeps the pager from asking for.
            Fragment resultFragment = null;
            switch (position) {
                case 0:
                    // Caching in outer fields means each page has one instance for the host's
                    // lifetime, and it lets onHiddenChanged reach the shelf page.
                    if (bookshelfFragment == null) {
                        bookshelfFragment = new Fragment_Bookshelf();
                    }
                    resultFragment = bookshelfFragment;
                    break;
                case 1:
                    if (localBookFragment == null) {
                        localBookFragment = new LocalBookFragment();
                    }
                    resultFragment = localBookFragment;
                    break;
            }
            return resultFragment;
        }
    }
    
    @Override
    protected void loadData() {
    }
    
    @Override
    public void onResume() {
        super.onResume();
        try{
            // Any exception, including one from a null helper, is caught and dropped, so resume
            // carries on.
            tabLoadHelper.refresh(); 
        }catch(Exception e){
        }
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try{
            // When hidden, the shelf page's onPause is called directly, and a never-created page
            // throws into the empty catch. When shown, the helper is refreshed the same way as in
            // onResume.
            if (hidden) {
                bookshelfFragment.onPause();
            } else {
                tabLoadHelper.refresh();
            }
        }catch(Exception e){
            
        }
    }
    
}
