/*
 * Supplies a ViewPager with one RankinsFragment per child ranking of a parent ranking, each titled
 * by the child's ClassName. setRankingsGroup appends the child rankings, rebuilds the fragment
 * list from every name held so far, hands the group's book list to the first fragment only, then
 * notifies the pager. Until that call getCount is zero.
 */
package com.soltedex.reader.module.tabmodule.world.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltedex.reader.module.tabmodule.world.RankinsFragment;
import com.soltedex.reader.module.tabmodule.world.model.ChildRankSubject;
import com.soltedex.reader.module.tabmodule.world.model.RankingsGroup;

import java.util.ArrayList;

public class RankingGroupListAdapter extends FragmentPagerAdapter {
    public ArrayList<ChildRankSubject> mChildRankNameList;
    private ArrayList<RankinsFragment> mRankinsFragmentFragmentList;
    public ArrayList<RankingsGroup.Data.RankingBook> mBookList;
    private String mParentId = "";
    
    public RankingGroupListAdapter(FragmentManager fm, String parentId) {
        super(fm);
        mParentId = parentId;
        mChildRankNameList = new ArrayList<ChildRankSubject>();
        mRankinsFragmentFragmentList = new ArrayList<RankinsFragment>();
    }
    public void setRankingsGroup( RankingsGroup rankingsGroup){
        // A null group or null data leaves both lists and the pager unchanged.
        if( null == rankingsGroup || null == rankingsGroup.data) return;
        if( null != rankingsGroup.data.SonRankList && !rankingsGroup.data.SonRankList.isEmpty()) 
            mChildRankNameList.addAll( rankingsGroup.data.SonRankList);
        // An empty or null book list keeps any list stored by an earlier call.
        if( null != rankingsGroup.data.bookList && !rankingsGroup.data.bookList.isEmpty())
            mBookList = rankingsGroup.data.bookList;
        // Fragments are rebuilt for every stored child name, including names appended by earlier
        // calls, so fragment index i always matches name index i.
        mRankinsFragmentFragmentList = new ArrayList<RankinsFragment>();
        for ( int i = 0; i < mChildRankNameList.size(); i++){
            RankinsFragment rankinsFragment = RankinsFragment.newInstance( mParentId, mChildRankNameList.get( i).ClassId);
            // Only the first tab receives books up front.
            if( i == 0 && null != mBookList)
                rankinsFragment.addRankingBookList( mBookList);
            mRankinsFragmentFragmentList.add( i, rankinsFragment);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return mRankinsFragmentFragmentList.get( i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String chName = mChildRankNameList.get( position).ClassName;
        // A missing name is shown as the literal text "null".
        return  chName == null ? "null" : chName;
    }

    @Override
    public int getCount() {
        return  mChildRankNameList != null ? mChildRankNameList.size() : 0;
    }
}
