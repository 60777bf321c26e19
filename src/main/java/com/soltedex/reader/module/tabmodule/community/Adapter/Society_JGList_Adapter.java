/*
 * Supplies a ViewPager with one page per section entry, building every page fragment up front when
 * the entry list is set. An entry whose ParentId is -2 gets a Persoanl_TieZiAndThemeReply_Fragment
 * keyed by its SortId as text; any other entry gets a Fragment_BBS_List for its ParentId and
 * SortId. Page titles and the page count come from the same entry list.
 */
package com.soltedex.reader.module.tabmodule.community.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.person.Persoanl_TieZiAndThemeReply_Fragment;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_Type_Entity;
import com.soltedex.reader.module.tabmodule.community.Fragment_BBS_List;

import java.util.ArrayList;
import java.util.List;

public class Society_JGList_Adapter extends FragmentPagerAdapter {

    private List<Society_JG_Type_Entity> mClassList = new ArrayList<>();
    /**
     * Holds one fragment per entry at the same index as mClassList, so getItem(position) and
     * getPageTitle(position) describe the same page.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    public Society_JGList_Adapter(FragmentManager fm) {
        super(fm);
    }

    public void setViewPageData(ArrayList<Society_JG_Type_Entity> mShuQuList) {
        // A null or empty list is ignored: the previous pages stay and no change is announced.
        if (mShuQuList != null && mShuQuList.size() > 0) {
            mClassList = mShuQuList;
            mFragmentList = new ArrayList<>();
            for (int i = 0; i < mClassList.size(); i++) {
                if (mClassList.get(i).ParentId != -2) {
                    Fragment_BBS_List mView = Fragment_BBS_List.newInstance(mClassList.get(i).ParentId, mClassList.get(i).SortId);
                    // The list is new on every call, so add(i, ...) at index i always appends
                    // here.
                    mFragmentList.add(i, mView);
                } else {
                    Persoanl_TieZiAndThemeReply_Fragment mFrag = Persoanl_TieZiAndThemeReply_Fragment.newInstance(2, "" + mClassList.get(i).SortId);
                    mFragmentList.add(i, mFrag);
                }
            }
            super.notifyDataSetChanged();
        }
    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String mTitle = mClassList.get(position).Name;
        // A missing Name shows the literal text "null" as the tab title.
        return mTitle == null ? "null" : mTitle;
    }

    @Override
    public int getCount() {
        return mClassList != null ? mClassList.size() : 0;
    }
}
