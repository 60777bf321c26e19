/*
 * Shows a paged, pull-to-refresh list of one user's replies, where mType selects both the endpoint
 * and how each row is filled. With mType 1 it calls the community-and-reply endpoint with
 * IsComment=0 and quotes the parent comment; any other value calls the tiezi-reply endpoint and
 * quotes the QuoteBBS theme. onCreateView inflates once, a delayed setRefreshing starts the page-1
 * load through the pull-down listener, and pull-up fetches the next page. Each non-empty response
 * creates the adapter or appends to it. restorePage rolls back only a page counter that still
 * matches the failed request, and mIsFirst hides toasts until the first response.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.model.entity.Personal_CommunityAndReply_Entity;
import com.soltedex.reader.module.person.model.response.Personal_CommunityAndReply_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class Persoanl_TieZiAndThemeReply_Fragment extends BaseFragment {
	private Activity mActivity;
	private QuickAdapter<Personal_CommunityAndReply_Entity> mChannelPageAdapter;
	/**
	 * One-based index of the last requested page; restorePage lowers it only when it still equals
	 * the index of the request that added nothing.
	 */
	private int mPage = 1;
	/**
	 * True until the first response after view creation; while true, no toast is shown.
	 */
	private boolean mIsFirst = true;
	private PullToRefreshListView mChildRankingsPullToRefreshListView;
	private View mView;

	private String mUserId;
	/**
	 * 1 selects the community-and-reply endpoint and comment-based rows; any other value selects
	 * the tiezi-reply endpoint and QuoteBBS-based rows.
	 */
	private int mType;
	private SyncUtil mSyncUtil = SyncUtil.getInstance();

	public static Persoanl_TieZiAndThemeReply_Fragment newInstance(int type, String UserId) {
		Persoanl_TieZiAndThemeReply_Fragment fragment = new Persoanl_TieZiAndThemeReply_Fragment();
		fragment.mUserId = UserId;
		fragment.mType = type;
		return fragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the cached view after detaching it from its previous parent, since a View cannot
		// be added to two parents.
		if (null == mView) {
			mView = inflater.inflate(R.layout.fragment_rankings_child_list,
					null);
			initView();
			initData();
		} else {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}
		// Set after initData; the first request is posted 400 ms later, so it reads this value
		// after it is set.
		mActivity = getActivity();
		mIsFirst = true;
		return mView;
	}

	@Override
	protected void OnRetryCalling() {

	}

	private void initView() {
		if (mView != null) {
			mChildRankingsPullToRefreshListView = (PullToRefreshListView) mView
					.findViewById(R.id.ChildRankingsPullToRefreshListView);

			mChildRankingsPullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(PullToRefreshBase refreshView) {
							// Clears old rows so page 1 replaces the list instead of being added
							// after it.
							if (null != mChannelPageAdapter) {
								mChannelPageAdapter.clear();
							}
							mPage = 1;
							GetTieZiReplyList(mPage);
						}

						@Override
						public void onPullUpToRefresh(PullToRefreshBase refreshView) {
							// The page is advanced before the request; restorePage undoes this if
							// the page brings nothing.
							mPage++;
							GetTieZiReplyList(mPage);
						}

					});
		}
	}

	private void initData() {
		// On first inflation mIsFirst is true, so setRefreshing runs after 400 ms and calls the
		// pull-down listener; any exception it throws is ignored.
		if (mIsFirst) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						mChildRankingsPullToRefreshListView.setRefreshing();
					} catch (Exception e) {
					}
				}
			}, 400);
		} else {
			GetTieZiReplyList(mPage);
		}
	}

	/**
	 * pageIndex is final so the callbacks can pass it to restorePage and compare it with the mPage
	 * current at that time.
	 */
	private void GetTieZiReplyList(final int pageIndex) {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("Page", pageIndex + "");
		params.addQueryStringParameter("TargetUserId", mUserId);
		params.addQueryStringParameter("UserId", GlobalMethods.getUserId(mActivity));
		// IsComment is sent only for type 1; the other endpoint gets just page and user ids.
		if (mType == 1) {
			params.addQueryStringParameter("IsComment", "0");
		}
		String val = mType == 1 ? Urls.PERSONAL_GET_COMMUNITYANDREPLY_LIST : Urls.PERSONAL_GET_TIEZI_REPLY_LIST;
		mSyncUtil.send(val, Personal_CommunityAndReply_Response.class, params,
				new SyncUtil.TaskCallBack<Personal_CommunityAndReply_Response>() {

					@Override
					public void onSuccess(Personal_CommunityAndReply_Response result) {
						mChildRankingsPullToRefreshListView.onRefreshComplete();
						if (result != null) {
							if (result.isCodeOk()) {

								if (result.data != null && result.data.size() > 0) {
									updateRankingsPageAdapter(result.data);
								} else {
									// An empty page, an error code, a null result and a failure
									// each roll the page back through restorePage.
									restorePage(pageIndex);
									if (!mIsFirst) {
										ToastUtil.showToast(mActivity, "没有更多了~");
									}

								}

							} else {
								restorePage(pageIndex);
								if (!mIsFirst) {
									ToastUtil.showToast(mActivity, result.msg);
								}
							}

						} else {
							restorePage(pageIndex);
							if (!mIsFirst) {
								ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
							}
						}
						mIsFirst = false;
					}

					@Override
					public void onFailure(NetState state) {
						mChildRankingsPullToRefreshListView.onRefreshComplete();
						restorePage(pageIndex);
						if (!mIsFirst) {
							ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
						}
						mIsFirst = false;
					}

					@Override
					public void onStart() {

					}
				});
	}

	/**
	 * The first non-empty page builds the adapter and click listener; later pages, including a
	 * refreshed page 1 after clear, are appended with addAll.
	 */
	private void updateRankingsPageAdapter(List<Personal_CommunityAndReply_Entity> pageList) {
		if (mChannelPageAdapter == null) {
			mChannelPageAdapter = new QuickAdapter<Personal_CommunityAndReply_Entity>(getActivity(),
					R.layout.personal_themeandtiezireply_adapter, pageList) {
				@Override
				protected void convert(BaseAdapterHelper helper, Personal_CommunityAndReply_Entity item) {

					// Each row shows the Reply when present and falls back to the Comment
					// otherwise; the content is trimmed and loses every tab, newline, carriage
					// return and space before the prefix is added.
					helper.setText(R.id.personal_reply_name_txt,(item.Reply==null?item.Comment:item.Reply).DisAuthorNickName)
					.setText(R.id.personal_reply_time_txt, (item.Reply==null?item.Comment:item.Reply).DisCreateTime)
					.setText(R.id.personal_reply_content,"回复："+(item.Reply==null?item.Comment:item.Reply).DisContent.trim().replaceAll("[\\t\\n\\r]", "").replace(" ", ""))
					.setText(R.id.personal_yinyong, "原帖："+(mType==1?item.Comment.DisContent:item.QuoteBBS.ThemeTitle))
					.setText(R.id.personal_reply_typename_txt, mType==1?getTypeName(item.Type):item.QuoteBBS.ThemeTypeName);
					
					RoundImageView RImg = helper.getView(R.id.personal_reply_auto_image);
					GlobalMethods.setImageView((item.Reply==null?item.Comment:item.Reply).DisAuthorAvatar, RImg);
					GlobalMethods.SetTextViewWithSmile(mActivity,
							(TextView) helper.getView(R.id.personal_reply_content));
				}
			};
			mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
			mChildRankingsPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 is the pull-to-refresh header, so one is subtracted to reach the
					// adapter row.
					Personal_CommunityAndReply_Entity item = mChannelPageAdapter.getItem(position-1);
					if (mType == 1) {
						JumpLogic.JumpToSecondCommunity(mActivity, item.TargetId, item.BookId, item.BookName,
								item.Comment, item.Type, 0, false);
					}else{
						// For non-type-1 rows the theme id is passed in both id positions, with
						// the theme title, the comment and a fixed 4, using the call form without
						// the extra 0.
						JumpLogic.JumpToSecondCommunity(mActivity, item.QuoteBBS.ThemeId, item.QuoteBBS.ThemeId, item.QuoteBBS.ThemeTitle,
								item.Comment, 4,false);
					}
				}
			});
		} else {
			mChannelPageAdapter.addAll(pageList);
		}
	}
	
	/**
	 * Lowers mPage only when the failed request was past page 1 and no newer request has moved it;
	 * e.g. a pull-down resets mPage to 1 while page 3 is in flight, and an empty page 3 then
	 * leaves mPage at 1.
	 */
	private void restorePage(int pageIndex) {
		if (pageIndex > 1 && mPage == pageIndex) {
			mPage--;
		}
	}

	/**
	 * Maps types 1 to 3 to their labels; any other value yields an empty string.
	 */
	private String getTypeName(int i){
		String typename="";
		switch (i) {
		case 1:
			typename+="作品讨论区";
			break;
		case 2:
			typename+="书评";
			break;
		case 3:
			typename+="同人";
			break;

		default:
			break;
		}
		return typename;
	}
}
