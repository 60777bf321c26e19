/*
 * Shows the current user's own posts in a pull-to-refresh list, loading them page by page through
 * Savant__Logic, which reports back on mHandler. onCreateView builds the view once and reuses it
 * afterwards. initView wires pull-down to reload page 1 and pull-up to fetch the next page, and
 * initData shows a progress dialog and requests the first page. The handler clears both progress
 * indicators, then passes each page to addData, which builds the adapter on the first result and
 * afterwards replaces or appends rows depending on mPage. mPage is shared by the listeners and the
 * handler, which steps it back when a later page fails.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;

import java.util.List;

/**
 * @category
 * 		  -名人-我的帖子
 */
public class TabFragment_MyTieZi extends BaseFragment {

	private View mView;
	private Activity mActivity;
	private View emptyView;
	private PullToRefreshListView mPullToRefreshListView;
	private QuickAdapter<Society_JG_TieZi_Entity> mAdapter;
	private Savant__Logic mLogic;

	private int mType;
	
	/**
	 * One-based number of the last requested page: pull-down sets it to 1, pull-up raises it
	 * before the request, and the handler lowers it again on failure.
	 */
	private int mPage = 1;
	private boolean isFirst;
	
	public static TabFragment_MyTieZi newInstance(int type) {
		TabFragment_MyTieZi mTabFrgament = new TabFragment_MyTieZi();
		mTabFrgament.mType = type;
		return mTabFrgament;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in mView so a returning tab reuses it; a reused view is first
		// detached from its old parent, because a view can have only one parent and adding it
		// again would throw.
		if (mView == null) {
			mView = inflater.inflate(
					R.layout.tabfragment_my_book_review,
					null);
			mActivity = getActivity();
			// 初始化View
			initView();
			// 初始化数据
			initData();
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	private void initView() {
		if (mView != null) {
			// Created here because initData, which runs right after, and both refresh listeners
			// send their requests through it, with results posted to mHandler.
			mLogic = new Savant__Logic(mActivity, mHandler);
			mPullToRefreshListView = (PullToRefreshListView) mView
					.findViewById(R.id.MyBookReviewPullToRefreshListView);
			mPullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// Resetting to page 1 makes addData clear the old rows before adding,
							// so the list is rebuilt rather than extended.
							mPage = 1;
							mLogic.GetSavantMyBbs(mPage);
						}

						@Override
						public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
							// Page is raised before the request; if the request fails, the handler
							// lowers it back so the next pull asks for the same page.
							mPage++;
							mLogic.GetSavantMyBbs(mPage);
						}
					});
			emptyView = LayoutInflater.from(mActivity).inflate(
					R.layout.layout_savantlist_empty, null);
			ImageView img_top = (ImageView) emptyView.findViewById(R.id.savantlist_empty_img);
			img_top.setImageResource(R.drawable.savantcity_empty);
			TextView txt_content = (TextView) emptyView.findViewById(R.id.my_shuping_desc1_txt);
			txt_content.setText("还没有发表过帖子哦~");
			// Set on the inner ListView, so the placeholder shows whenever the adapter has no
			// rows, including after a failed first page clears it.
			mPullToRefreshListView.getRefreshableView().setEmptyView(emptyView);
		}
	}

	private void initData() {
		GlobalMethods.showProgress(mActivity);
		mLogic.GetSavantMyBbs(mPage);
	}

	/**
	 * The first result creates the adapter with datas as its initial rows and installs the click
	 * listener. Later results clear the rows when mPage is 1 and then append, so 10 rows plus a
	 * page-2 result of 10 gives 20.
	 */
	private void addData(List<Society_JG_TieZi_Entity> datas) {
		if (mAdapter == null) {
			mAdapter = new QuickAdapter<Society_JG_TieZi_Entity>(
					mActivity, R.layout.item_mybbs_list, datas) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						Society_JG_TieZi_Entity item) {
					helper.setImageUrl(R.id.savant_mybbs_auto_image,
							item.AuthorAvatar)
							.setText(R.id.savant_mybbs_authorname_txt,
									item.AuthorName)
							.setText(R.id.savant_mybbs_time_txt,
									GlobalMethods.getShowTime(item.CreateTime))
							.setText(R.id.savant_mybbs_likenum_txt,
									item.LoveNums + "")
							.setText(R.id.savant_mybbs_hatetxt,
									item.HateNums + "")
							.setText(R.id.savant_mybbs_pinglunnum_txt,
									item.ReplyNums + "")
							.setText(R.id.savant_mybbs_Title_txt,
									item.ThemeTitle)
							.setText(R.id.savant_mybbs_content_txt,
									item.ThemeContent);
					// Applied after the counts are filled in, so the like and hate views take
					// their look from item.MyFancy.
					GlobalMethods
							.SetLikeAndHateStatus_Small(
									mActivity,
									(TextView) helper
											.getView(R.id.savant_mybbs_likenum_txt),
									(TextView) helper
											.getView(R.id.savant_mybbs_hatetxt),
									item.MyFancy);
				}
			};
			mPullToRefreshListView.setAdapter(mAdapter);
			mPullToRefreshListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Position is shifted down by one to skip the header row that the
							// pull-to-refresh list places before the data rows.
							JumpLogic
									.JumpToTieZiActivity(
											mActivity,
											mAdapter
													.getItem(position - 1));
						}
					});
		} else {
			if (mPage == 1) {
				mAdapter.clear();
			}
			mAdapter.addAll(datas);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message, so both the progress dialog and the refresh indicator stop
			// whatever the outcome.
			GlobalMethods.closeProgress(mActivity);
			mPullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			/********************** 【社区 我的帖子】 **********************/
			case 10008:
				// msg.obj is cast without a check to a list of post entities.
				addData((List<Society_JG_TieZi_Entity>)msg.obj);
				break;
			case ConstantKeys.MSG_FAIL_MSG:
				// A failed first page empties the list so the empty view shows; on a later page
				// the page number is rolled back and the returned text is toasted.
				if (mPage == 1) {
					if (mAdapter != null) {
						mAdapter.clear();
					}
				} else {
					mPage--;
					ToastUtil.showToast(mActivity, msg.obj.toString());
				}
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				// Only rolled back above page 1, so mPage never drops below 1.
				if (mPage > 1) {
					mPage--;
				}
				ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				break;
			}
		}
	};

	/**
	 * Left empty, so the retry callback does nothing for this fragment.
	 */
	@Override
	protected void OnRetryCalling() {
	}
}
