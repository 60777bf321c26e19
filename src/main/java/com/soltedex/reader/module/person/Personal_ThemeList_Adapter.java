/*
 * Pager adapter that builds one fragment per TabItem, with the fragment chosen by the tab's type.
 * setTabs replaces both lists at once, keeping fragments index-aligned with tabs, and then
 * notifies the pager. getItem, getPageTitle and getCount read those two lists by position.
 */
package com.soltedex.reader.module.person;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.community.Entity.TabItem;

import java.util.ArrayList;
import java.util.List;

public class Personal_ThemeList_Adapter extends FragmentPagerAdapter {  

	private List<TabItem> tabs;
	private List<BaseFragment> fragments;
	public Personal_ThemeList_Adapter(FragmentManager fm ) {  
		
        super(fm);  
        tabs = new ArrayList<TabItem>();
    	fragments = new ArrayList<BaseFragment>();
    }  

    /**
     * A null or empty list is ignored and the previous tabs stay. Otherwise the caller's list
     * itself becomes the tab list.
     */
    public void setTabs(ArrayList<TabItem> userlist){
    	if(userlist != null && userlist.size() > 0) {
    		tabs = userlist;
    		fragments = new ArrayList<BaseFragment>();
    		for (int i = 0; i < tabs.size(); i++) {
        		// Type -2 builds a reply fragment with first argument 1; any other type, such as
        		// -1, builds a topic fragment. Both receive the userId as a string.
        		if (tabs.get(i).type != -2) {
        			Persoanl_Theme_Fragment f = Persoanl_Theme_Fragment.newInstance("" + tabs.get(i).userId);
        			fragments.add(i, f);
				} else {
					Persoanl_TieZiAndThemeReply_Fragment f = Persoanl_TieZiAndThemeReply_Fragment.newInstance(1,
							"" + tabs.get(i).userId);
					fragments.add(i, f);
				}
        	}
    		super.notifyDataSetChanged();
    	}
    }
    
    @Override  
    public Fragment getItem(int position) { 
    	return fragments.get(position);
    }  

    @Override  
    public CharSequence getPageTitle(int position) {  
    	String title = tabs.get(position).title;
    	// A null title is shown as the text "null" rather than passed on as null.
    	if(title == null){
    		return "null";
    	}else{
        return title;
        }
    }

    @Override  
    public int getCount() { 
        return tabs != null ? tabs.size() : 0;  
    }  
    
    
}
