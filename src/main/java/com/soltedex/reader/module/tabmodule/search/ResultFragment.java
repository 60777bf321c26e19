/*
 * Base for search result lists: a subclass supplies the layout, adapter, request helper, list view
 * and data loading, and this class wires them into a pull-to-refresh list. load stores the page
 * and keyword and calls getData. addData replaces rows on page 1 and appends them on later pages,
 * and addFailedPage steps the page back after a failure. mPage is the state shared by all these
 * paths.
 */
package com.soltedex.reader.module.tabmodule.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class ResultFragment<E extends BaseEntity, V extends AbsListView> extends BaseFragment{

    /**
     * Current page number; pull-up raises it before getData, while pull-down and load set it, and
     * a failed page steps it back.
     */
    protected int mPage = 1 ;//默认第一页
    protected QuickAdapter<E> mAdapter ;
    protected Activity mActivity ;
    protected PullToRefreshAdapterViewBase<V> mAdapterViewBase ;
    protected HttpHelper mLogic ;//任务分发器
    protected String mSearchWord ;//搜索的关键词

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity() ;

        // The factory methods run here, after the view from getLayoutId has been inflated and the
        // activity is attached.
        mLogic = getHttpHelper() ;
        mAdapter = getQuickAdapter() ;

        mAdapterViewBase = getAdapterViewBase() ;
        // Only the pull-from-end gesture is enabled, so users page forward by pulling up; the
        // pull-down branch below resets to page 1 but is reached only if the mode changes.
        mAdapterViewBase.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mAdapterViewBase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<V>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
                mPage = 1 ;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
                mPage++ ;
                getData();
            }
        });

        mAdapterViewBase.setAdapter(mAdapter);
        mAdapterViewBase.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.layout_cry_view,null));

    }


    /**
     * 加载数据
     * @param page
     * @param word
     */
    public void load(int page ,String word){
        // Both fields are set before getData, which takes no arguments; a new search passes page 1
        // so addData clears the old rows.
        mPage = page ;
        mSearchWord = word ;
        GlobalMethods.showNewProgress(mActivity);
        getData();
    }


    /**
     * 加载数据
     */
    public abstract void getData();


    /**
     * 返回布局
     * @return
     */
    public abstract int getLayoutId();


    /**
     * 返回列表适配器
     * @return
     */
    public abstract QuickAdapter<E> getQuickAdapter();


    /**
     * 返回请求助手
     * @return
     */
    public abstract HttpHelper getHttpHelper();


    /**
     * 返回下拉刷新列表
     * @return
     */
    public abstract PullToRefreshAdapterViewBase<V> getAdapterViewBase();

    /**
     * 添加数据
     * @param data
     */
    @SuppressWarnings("unchecked")
    protected void addData(List<E> data){
        // Page 1 means a fresh list, so old rows go first; with mPage 3 the existing rows stay and
        // the new ones are appended after them.
        if(mPage == 1){
            mAdapter.clear();
        }
        mAdapter.addAll(data);
    }

    /**
     * A failed load settles the list with no rows, then takes back the mPage++ of the pull-up so
     * the next pull asks for the same page again.
     */
    protected void addFailedPage(){
        addData(new ArrayList<E>());
        if (mPage > 1) {
            mPage--;
        }
    }


    /**
     * 数据清空
     */
    protected void clearData(){
        mAdapter.clear();
    }


    @Override
    protected void OnRetryCalling() {
        // A retry repeats the last request with the current mPage and mSearchWord.
        getData();
    }
}
