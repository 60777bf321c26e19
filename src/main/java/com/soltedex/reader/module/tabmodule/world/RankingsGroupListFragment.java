/*
 * Shows one ranking chosen elsewhere: the ranking arrives as the "rankEntry" argument, sets the
 * shared top bar's title, and its id drives a GET for page 1 of the ranking list endpoint. The
 * reply's sub-ranking list gets a "全部" entry at its front and goes to a pager adapter that was
 * created with the ranking id. The tab strip is bound to the pager only after that data arrives.
 * Because initRankingAdapter is called twice, the adapter must already exist when the response is
 * handled. The inflated view is cached, so setup and the request run once per fragment instance.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.AppFragment;
import com.soltedex.reader.module.tabmodule.world.adapter.RankingGroupListAdapter;
import com.soltedex.reader.module.tabmodule.world.model.ChildRankSubject;
import com.soltedex.reader.module.tabmodule.world.model.RankingsGroup;
import com.soltedex.reader.module.tabmodule.world.model.WorldRankEntry;
import com.soltedex.reader.module.tabmodule.world.widget.PagerSlidingTabStrip;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 排行榜
 */
public class RankingsGroupListFragment extends AppFragment{

    /**
     * Inflated on the first onCreateView and returned again on later calls.
     */
    private View mView;
    private Activity mActivity;
    
    public RankingsGroupListFragment(){}
    
    
    private RankingsGroup mRankingsGroup;
    
    private SyncUtil mSyncUtil = SyncUtil.getInstance();
    
    private ViewPager mRankings_ViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    
    private RankingGroupListAdapter mRankingGroupListAdapter;
    
    private WorldRankEntry mRankEntry;
    
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A reused view is detached from its old parent first, since an Android view can have only
        // one parent and adding it again would throw.
        if (mView == null) {
        	if(getArguments() != null)
        	{
        		// A missing or wrongly typed argument leaves mRankEntry null, which makes
        		// initTopBar and initData do nothing.
        		Serializable tmpObj = getArguments().getSerializable("rankEntry");
        		if(tmpObj != null && tmpObj instanceof WorldRankEntry){
        			mRankEntry = (WorldRankEntry) tmpObj;
        		}
        	}
        	mView = inflater.inflate(R.layout.fragment_rankings_group_list, null);
            initView();
            initData();
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mActivity = getActivity();
        // Runs on every view creation, not just the first, so the shared top bar is reset to this
        // ranking's title each time the page is shown again.
        initTopBar();
        return mView;
    }

    private void initView(){
    	if(mView != null){
    		mPagerSlidingTabStrip = (PagerSlidingTabStrip) mView.findViewById(R.id.TabPageIndicator);
    		mRankings_ViewPager = (ViewPager) mView.findViewById(R.id.Rankings_ViewPager);
    	}
    }
    
    private void initTopBar() {
    	if(mView != null && mRankEntry != null){
    		// Uses the inherited top-bar manager to show the back button, title and search area
    		// for the world tab, then hides both avatar views.
    		mTabFragmentTopBarManager.showTopBarState(R.id.world__RadioButton, R.id.GoBack__ImageButton, R.id.Title__TextView, R.id.Search__LinearLayout);
    		TextView title = (TextView)mTabFragmentTopBarManager.getViewById(R.id.world__RadioButton, R.id.Title__TextView);
    		RoundImageView mRoundHead =(RoundImageView) mTabFragmentTopBarManager.getViewById(R.id.world__RadioButton, R.id.img_round_head);
    		ImageView mTopHead = (ImageView) mTabFragmentTopBarManager.getViewById(R.id.world__RadioButton, R.id.sys_top_head_img);
    		
    		mRoundHead.setVisibility(View.GONE);
    		mTopHead.setVisibility(View.GONE);
    		
    		title.setText(mRankEntry.getRankName());
    		
    		mGoBack__ImageButton = mTabFragmentTopBarManager.getViewById(R.id.world__RadioButton, R.id.GoBack__ImageButton);
			mGoBack__ImageButton.setOnClickListener(mOnGoBackClickListener);
    	}
	}
    
    private View mGoBack__ImageButton;
    /**
     * A tap on the back button closes this fragment through finishFragment.
     */
    private View.OnClickListener mOnGoBackClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RankingsGroupListFragment.this.finishFragment();
		}
	};
    
    
    /**
     * The empty adapter is created before the request, so the second initRankingAdapter call on
     * success takes the update branch.
     */
    private void initData(){
    	if(mRankEntry != null){
    		initRankingAdapter();
    		requestRankingGroupData(mRankEntry.getRankId());
    	}
    }
    /**
     * 
     * 获取排行榜列表数据
     * 
     * @param rankId
     */
    private void requestRankingGroupData(String rankId) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("rankId", rankId);
        // Only the first page is requested here; no later page is fetched by this fragment.
        params.addQueryStringParameter("page", "1");
        mSyncUtil.send("http://api.reader.example/androidrank/rankList", RankingsGroup.class, params, new SyncUtil.TaskCallBack<RankingsGroup>() {

            @Override
            public void onStart() {
                showAppLoadingDialog();
            }

            @Override
            public void onSuccess(RankingsGroup t) {
            	dismissAppLoadingDialog();
                if (t != null) {
                    // Code 1 means success; any other code shows the server's msg text as a toast.
                    if (t.code == 1) {
                        mRankingsGroup = t;
                        initRankingGroupData();//排行榜子类列表数据,文学列表数据
                    } else {
                    	ToastUtil.showToast(mActivity, t.msg);
                    }
                }else{
                	ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                }
            }

            @Override
            public void onFailure(NetState netState) {
            	dismissAppLoadingDialog();
               	ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
            }
        });
    }
    
    
    /**
     * 排行榜子类列表数据
     */
    private void initRankingGroupData() {
    	if(mRankingsGroup != null && mRankingsGroup.data != null){
    		// With no sub-rankings, the tab strip is hidden and the list becomes empty, so the
    		// insert below always has a list to add to and the pager gets just that one entry.
    		if(mRankingsGroup.data.SonRankList == null || mRankingsGroup.data.SonRankList.size() == 0){
    			mRankingsGroup.data.SonRankList = new ArrayList<ChildRankSubject>();
    			mPagerSlidingTabStrip.setVisibility(View.GONE);
    		}
    		// An empty book list only triggers a warning; the adapter is still updated.
    		if(mRankingsGroup.data.bookList == null || mRankingsGroup.data.bookList.size() <= 0){
    			ToastUtil.showToast(mActivity, "暂无数据！");
    		}
    		
    		// The catch-all entry has a null id and goes at index 0 so it comes first; for
    		// example, two sub-rankings become three entries.
    		mRankingsGroup.data.SonRankList.add(0, new ChildRankSubject(null, "全部"));
    		initRankingAdapter();
    	}
    }
	
	
	/**
	 * 初始化排行榜分页适配器
	 */
	private void initRankingAdapter(){
		// The first call, from initData, creates the adapter with only the ranking id. Later calls
		// hand over the loaded group and bind the tab strip to the pager.
		if(mRankingGroupListAdapter == null){
			mRankingGroupListAdapter = new RankingGroupListAdapter(getChildFragmentManager(),mRankEntry.getRankId());
			mRankings_ViewPager.setAdapter(mRankingGroupListAdapter);
		}else{
			mRankingGroupListAdapter.setRankingsGroup(mRankingsGroup);
			mPagerSlidingTabStrip.setViewPager(mRankings_ViewPager);
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer; onPause ends it with the same page name so the two
        // calls pair up.
        MobclickAgent.onPageStart("排行榜子页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("排行榜子页面");
    }

}
