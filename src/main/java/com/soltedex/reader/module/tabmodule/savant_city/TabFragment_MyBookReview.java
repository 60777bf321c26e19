/*
 * Shows one user's book reviews as a paged pull-to-refresh list. Savant__Logic does the loading
 * and reports back through mHandler. The constructor type chooses the review category sent to the
 * server and the empty-list view. The radio group chooses the state filter. Pulling down reloads
 * page 1, and pulling up asks for the next page. Every request reads the shared fields mPage,
 * bookreivewType and state. The handler either rolls mPage back or shows the no-network view on
 * failure, and it hands successful results to addData, which replaces the list on page 1 and
 * appends otherwise.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Adapter.MyBookReviewAdapter;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.SavantInfo_BookReview_Response;

import java.util.List;

public class TabFragment_MyBookReview extends BaseFragment {
	/**
	 * Set by newInstance and read again from the arguments in onCreateView. Only 1, 2 and 4 change
	 * the setup in initView.
	 */
	private int mType;
	private PullToRefreshListView mPullToRefreshListView;
	private boolean isFirst;
	private Activity mActivity;
	private RadioGroup savant_bookreview_rg;
	private View mView;
	private MyBookReviewAdapter mAdapter;
	private Savant__Logic mLogic;
	/**
	 * Category sent with every request: 1 for type 1, 2 for type 2, 3 for type 4, and 0 for any
	 * other type.
	 */
	private int bookreivewType;
	/**
	 * One-based page number. A failed request for a later page decrements it, so the next pull-up
	 * asks for the same page again.
	 */
	private int mPage =1;
	//界面状态1-All 2-checking 3-passed 4-Failed
	private int state = 1;
	private View mNoNetWorkView;
	private View emptyView;
	@Override
	protected void OnRetryCalling() {
	}
	
	/**
	 * The type goes into the arguments bundle, so onCreateView can read it back after the fragment
	 * is recreated.
	 */
	public static TabFragment_MyBookReview newInstance(int type){
		TabFragment_MyBookReview mTabFragment_MyBookReview = new TabFragment_MyBookReview();
		mTabFragment_MyBookReview.mType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		mTabFragment_MyBookReview.setArguments(args);
		return mTabFragment_MyBookReview;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and cached. On later calls it is detached from its old parent,
		// because an Android view can have only one parent.
		if (mView == null) {
			if (getArguments() != null) {
				// The current field value is the default when the bundle has no "type" key.
				mType = getArguments().getInt("type", mType);
			}
			mView = inflater.inflate(R.layout.tabfragment_my_book_review, null);
			mActivity = getActivity();
			// initView must run first: initData starts a request, and the handler's reply uses
			// mPullToRefreshListView, which initView assigns.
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
			mNoNetWorkView = mView.findViewById(R.id.savant_index_no_network);
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Page 1 makes addData clear the adapter before adding the fresh results.
					mPage = 1;
					mLogic.GetSavantInfo_MyBookreview(mPage,bookreivewType,state);
				}
				
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					mPage ++;
					mLogic.GetSavantInfo_MyBookreview(mPage,bookreivewType,state);
				}
				
			});
			emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_savantlist_empty, null);
			ImageView imageView = (ImageView) emptyView.findViewById(R.id.savantlist_empty_img);
			imageView.setImageResource(R.drawable.savantcity_empty);
			// Types 1 and 2 show the state radio group and type 4 leaves it as the layout sets it.
			// Types 1 and 4 reuse emptyView with different text, and type 2 inflates a separate
			// empty layout.
			switch (mType) {
			case 1:
				//我的书评
				savant_bookreview_rg.setVisibility(View.VISIBLE);
				bookreivewType = 1;
				TextView my_shuping_desc1_txt = (TextView)emptyView.findViewById(R.id.my_shuping_desc1_txt);
				my_shuping_desc1_txt.setText("还没有发布过书评哦~");
				mPullToRefreshListView.getRefreshableView().setEmptyView(emptyView);
				break;
			case 2:
				savant_bookreview_rg.setVisibility(View.VISIBLE);
				mPullToRefreshListView.getRefreshableView().setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.layout_mybookreview_empty,null));
				bookreivewType = 2;
				
				break;
			case 4:
				//我的订阅
				bookreivewType = 3;
				TextView my_shuping_desc1_txt2 = (TextView)emptyView.findViewById(R.id.my_shuping_desc1_txt);
				my_shuping_desc1_txt2.setText("还没有订阅过书评哦~");
				mPullToRefreshListView.getRefreshableView().setEmptyView(emptyView);
				break;
			default:
				break;
			}
			
			savant_bookreview_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Maps each radio button to the state codes listed above: all 1, checking 2,
					// passed 3, failed 4.
					switch (checkedId) {
					case R.id.savant_bookreview_all:
						state = 1;
						break;
					case R.id.savant_bookreview_checking:
						state = 2;
						break;
					case R.id.savant_bookreview_pass:
						state = 3;
						break;
					case R.id.savant_bookreview_fail:
						state = 4;
						break;
					default:
						break;
					}
					// A filter change always restarts at page 1, so the old list is replaced
					// rather than extended.
					mPage = 1;
					GlobalMethods.showProgress(mActivity);
					mLogic.GetSavantInfo_MyBookreview(mPage,bookreivewType,state);
					((Activity_Savant_Info)mActivity).setRadioGroup(state - 1);
				}
			});
			
			// Retry repeats the request for the current mPage with the current filter, after
			// hiding the no-network view.
			mNoNetWorkView.findViewById(R.id.TryAgain).setOnClickListener(
					new View.OnClickListener () {
						@Override
						public void onClick(View v) {
							mNoNetWorkView.setVisibility(View.GONE);
							GlobalMethods.showProgress(mActivity);
							mLogic.GetSavantInfo_MyBookreview(mPage,bookreivewType,state);
						}
					});
		}
	}
	
	private void initData() {
		// mLogic is created here, after initView has set the listeners. Those listeners only use
		// it once the user acts, so it exists by then.
		mLogic = new Savant__Logic(mActivity,mHandler);
		GlobalMethods.showProgress(mActivity);
		mLogic.GetSavantInfo_MyBookreview(mPage,bookreivewType,state);
	}
	
	/**
	 * The first call builds the adapter from data without clearing anything. Later calls clear on
	 * page 1 and then append, skipping a null list.
	 */
	private void addData(List<Savant_BookReview_Entity> data) {
		if (mAdapter == null) {
			mAdapter = new MyBookReviewAdapter(mActivity, R.layout.item_mybookreview_list, data,mType);
			mPullToRefreshListView.setAdapter(mAdapter);
			mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The list's positions are one ahead of the adapter's items, so position 1
					// maps to adapter item 0. A review with BookReviewState 2 opens by CommentId,
					// and any other state opens by BookCommentId.
					if (mAdapter.getItem(position -1).BookReviewState == 2) {
						JumpLogic.JumpToBookReviewDetail(getActivity(),mAdapter.getItem(position -1).CommentId);
					}else {
						JumpLogic.JumpToBookReviewDetail(getActivity(),mAdapter.getItem(position -1).BookCommentId);
					}
				}
				
			});
		}else {
			if (mPage ==1) {
				mAdapter.clear();
			}
			if (data!=null) {
				mAdapter.addAll(data);
			}
		}
		
	}
	
	/**
	 * Every reply first closes the progress dialog and ends the refresh animation, whatever its
	 * outcome.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GlobalMethods.closeProgress(mActivity);
			mPullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				// A network or JSON failure on a later page shows a toast and rolls back: pulling
				// up from page 2 to 3 and failing leaves mPage at 2. On page 1 the no-network view
				// is shown instead.
				if (mPage != 1) {
					ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
					mPage--;
				}else {
					mNoNetWorkView.setVisibility(View.VISIBLE);
				}
				break;
			case ConstantKeys.MSG_FAIL_MSG:
				// msg.obj carries the server's error text. On page 1 the existing rows are
				// cleared, so the list's empty view appears.
				if (mPage != 1) {
					ToastUtil.showToast(mActivity, msg.obj.toString());
					mPage--;
				}else {
					if (mAdapter != null) {
						mAdapter.clear();
					}
				}
				break;
			case ConstantKeys.SAVANTINFO_MYBOOKREVIEW_SUSSESSFUL:
				// On success msg.obj holds the response data, and only its Comments list is passed
				// on.
				SavantInfo_BookReview_Response.Savant_Index_BookReview_data entity = (SavantInfo_BookReview_Response.Savant_Index_BookReview_data)msg.obj;
				addData(entity.Comments);
				break;
			default:
				break;
			}
			}
		};

	/**
	 * Returns the filter as a zero-based index: state 3 (passed) gives 2, the same index passed to
	 * setRadioGroup.
	 */
	@Override
	public int getState() {
		return state -1;
	}

}
