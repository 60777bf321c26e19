/*
 * Shows score entries in a pull-to-refresh list through MyScoreAdapter. It reuses the book-review
 * layout and its list, and also looks up the radio group. initData builds ten entities with
 * identical fixed values, and addData wraps them in the adapter on the first call or appends them
 * on later calls. The refresh callbacks and the item-click handler are empty, so the list does not
 * change after the first load.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.savant_city.Adapter.MyScoreAdapter;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_MyScore_Entity;

import java.util.ArrayList;
import java.util.List;

public class TabFragment_MyScore extends BaseFragment {
	private int mType;
	private PullToRefreshListView mPullToRefreshListView;
	private boolean isFirst;
	private Activity mActivity;
	private RadioGroup savant_bookreview_rg;
	private View mView;
	private MyScoreAdapter mAdapter;
	@Override
	protected void OnRetryCalling() {
	}
	
	/**
	 * The type is kept only in the field and is not written to the arguments bundle.
	 */
	public static TabFragment_MyScore newInstance(int type){
		TabFragment_MyScore mTabFragment_MyScore = new TabFragment_MyScore();
		mTabFragment_MyScore.mType = type;
		return mTabFragment_MyScore;
	}
	private int mPage;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and cached. On later calls it is detached from its former
		// parent before being returned, because a view can belong to only one parent.
		if (mView == null) {
			// Uses the book-review layout, so the ids looked up in initView are that layout's ids.
			mView = inflater.inflate(R.layout.tabfragment_my_book_review, null);
			mActivity = getActivity();
			initView();
			initData();
		}else{
			if (mView.getParent() != null) {
				((ViewGroup)mView.getParent()).removeView(mView);
			}
		}
		return mView;
	}
	private void initView() {
		if (mView != null) {
			mPullToRefreshListView = (PullToRefreshListView)mView.findViewById(R.id.MyBookReviewPullToRefreshListView);
			savant_bookreview_rg = (RadioGroup)mView.findViewById(R.id.savant_bookreview_rg);
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
				}
				
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
				}
				
			});
		}
	}
	
	private void initData() {
		List<Savant_MyScore_Entity> data = new ArrayList<Savant_MyScore_Entity>();
		// All ten entities carry the same texts and the score "10" for every score field.
		for (int i = 0; i < 10; i++) {
			Savant_MyScore_Entity entity = new Savant_MyScore_Entity();
			entity.BookCover = "http://c.pictures.example/201509/100/56/10056_45c49_44_m.jpg";
			entity.BookName = "关于重生变成猫的那些事";
			entity.UserCover = "http://a.images.example/201510/aty/tym/26200_25e79_m.jpg";
			entity.UserName = "示例昵称";
			entity.CreateTime = "13小时前";
			entity.ReadChapterNumber = "98";
			entity.MyScore = "10";
			entity.JqScore = "10";
			entity.RoleScore = "10";
			entity.NutritionScore = "10";
			entity.MyScoreContent = "阿斯顿发大厦风格的方式该发生发生按时发生大发违法未收到服务费我去的亲爱是服务器案发违法的违法却仍然企鹅夫妻二哥哥萨菲尔过千万个法人企鹅王官方青蛙肥大是服务器案发前我父亲为打三分挖发大水发";
			data.add(entity);
		}
		addData(data);
		
	}
	
	/**
	 * The first call creates the adapter and installs an empty click listener. Later calls append
	 * without clearing the rows already shown.
	 */
	private void addData(List<Savant_MyScore_Entity> data) {
		if (mAdapter == null) {
			mAdapter = new MyScoreAdapter(mActivity, R.layout.item_myscore_list, data);
			mPullToRefreshListView.setAdapter(mAdapter);
			mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
				
			});
		}else {
			mAdapter.addAll(data);
		}
		
	}

}
