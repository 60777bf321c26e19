/*
 * Shows a paged, pull-to-refresh list of one user's community comments and opens a comment's
 * discussion page when a row is tapped. onCreateView inflates the layout only once and reuses it
 * afterwards. A delayed setRefreshing fires the library's pull-down callback, which clears the
 * adapter and requests page 1; pull-up requests the next page. Each non-empty response either
 * creates the adapter or appends to it, and a response that adds no rows rolls mPage back.
 * mIsFirst hides error and "no more" toasts until the first response after each view creation has
 * been handled.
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

public class Persoanl_Theme_Fragment extends BaseFragment {
	private Activity mActivity;
	private QuickAdapter<Personal_CommunityAndReply_Entity> mChannelPageAdapter;
	/**
	 * One-based index of the last requested page; it is raised before a pull-up request and
	 * lowered again when that page adds no rows.
	 */
	private int mPage = 1;
	/**
	 * True from view creation until the first response is handled; while true, every toast in the
	 * callbacks is suppressed.
	 */
	private boolean mIsFirst = true;
	private PullToRefreshListView mChildRankingsPullToRefreshListView;
	/**
	 * Root view kept across onCreateView calls, so the list, its listeners and the adapter's rows
	 * survive the view being recreated.
	 */
	private View mView;

	private String mUserId;
	private SyncUtil mSyncUtil = SyncUtil.getInstance();

	/**
	 * Stores the target user id directly on the instance; it is later sent as TargetUserId.
	 */
	public static Persoanl_Theme_Fragment newInstance(String UserId) {
		Persoanl_Theme_Fragment fragment = new Persoanl_Theme_Fragment();
		fragment.mUserId = UserId;
		return fragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A View can have only one parent, so a reused cached view is first detached from its old
		// container; otherwise adding it to the new one would throw.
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
		// Assigned after initData, but the first load is posted 400 ms later, so the request reads
		// mActivity after this line has run.
		mActivity = getActivity();
		// Reset on every creation, even when the view is reused, so toasts are suppressed again
		// until the next response.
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
							// Old rows are cleared before page 1 arrives so the refreshed page
							// replaces the list instead of being appended to it.
							if (null != mChannelPageAdapter) {
								mChannelPageAdapter.clear();
							}
							mPage = 1;
							GetSocietyJGList(mPage);
						}

						@Override
						public void onPullUpToRefresh(PullToRefreshBase refreshView) {
							// The page is advanced before the result is known; the response
							// handlers undo this if the page adds nothing.
							mPage++;
							GetSocietyJGList(mPage);
						}

					});
		}
	}

	private void initData() {
		// mIsFirst starts true and initData runs only when the view is first inflated, so the load
		// goes through setRefreshing, which shows the spinner and calls onPullDownToRefresh; any
		// exception from it is swallowed.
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
			GetSocietyJGList(mPage);
		}
	}

	/**
	 * Sends a GET with the page, the target user, the current user's id and IsComment=1; the
	 * callback handles both the result and the page rollback.
	 */
	private void GetSocietyJGList(int pageIndex) {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("Page", pageIndex + "");
		params.addQueryStringParameter("TargetUserId", mUserId);
		params.addQueryStringParameter("UserId", GlobalMethods.getUserId(mActivity));
		params.addQueryStringParameter("IsComment", "1");

		mSyncUtil.send(Urls.PERSONAL_GET_COMMUNITYANDREPLY_LIST,
				Personal_CommunityAndReply_Response.class, params,
				new SyncUtil.TaskCallBack<Personal_CommunityAndReply_Response>() {

					@Override
					public void onSuccess(Personal_CommunityAndReply_Response result) {
						// The refresh indicator is stopped first, whatever the outcome.
						mChildRankingsPullToRefreshListView.onRefreshComplete();
						if (result != null) {
							if (result.isCodeOk()) {

								if (result.data != null && result.data.size() > 0) {
									updateRankingsPageAdapter(result.data);
								} else {
									if (!mIsFirst) {
										ToastUtil.showToast(mActivity, "没有更多了~");
									}
								}

							} else {
								if (!mIsFirst) {
									ToastUtil.showToast(mActivity, result.msg);
								}
							}

						} else {
							if (!mIsFirst) {
								ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
							}
						}
						// Undoes a pull-up's increment whenever no rows were added, so the next
						// pull-up asks for the same page again; e.g. mPage 3 with empty data
						// becomes 2. Page 1 is never lowered.
						if ((result == null || !result.isCodeOk() || result.data == null || result.data.size() == 0) && mPage > 1) mPage--;
						mIsFirst = false;
					}

					@Override
					public void onFailure(NetState state) {
						mChildRankingsPullToRefreshListView.onRefreshComplete();
						// A transport failure rolls the page back in the same way as an empty
						// response.
						if (mPage > 1) mPage--;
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
	 * The first non-empty page creates the adapter from that list and attaches it together with
	 * the click listener; later pages, including page 1 after a pull-down that only cleared the
	 * adapter, go through addAll.
	 */
	private void updateRankingsPageAdapter(List<Personal_CommunityAndReply_Entity> pageList) {
		if (mChannelPageAdapter == null) {
			mChannelPageAdapter = new QuickAdapter<Personal_CommunityAndReply_Entity>(getActivity(),
					R.layout.society_adapter_jg_tiezi, pageList) {
				@Override
				protected void convert(BaseAdapterHelper helper, Personal_CommunityAndReply_Entity item) {
					String topic = "";
					// Type 1 and any unknown type both show the book name followed by the
					// discussion-area suffix; types 2 and 3 use fixed labels.
					switch (item.Type) {
					case 1:
						topic = item.BookName + "—作品讨论区";
						break;
					case 2:
						topic = "书评";
						break;
					case 3:
						topic = "同人";
						break;
					default:
						topic = item.BookName + "—作品讨论区";
						break;
					}

					// The highlight icons, the hate counter and the title line are hidden, so each
					// row shows author, time, counts, topic label and content.
					helper.setVisible(R.id.soceity_tiezi_pefect_img, false)
							.setVisible(R.id.soceity_tiezi_top_img, false)
							.setVisible(R.id.society_tiezi_hatetxt, false)
							.setText(R.id.society_tiezi_name_txt, item.Comment.DisAuthorNickName)
							.setText(R.id.society_tiezi_time_txt, GlobalMethods.getShowTime(item.Comment.DisCreateTime))
							.setText(R.id.society_tiezi_pinglunnum_txt, item.Comment.DisReplyNums + "")
							.setText(R.id.society_tiezi_likenum_txt, item.Comment.DisLikeNums + "")
							.setText(R.id.society_tiezi_hatetxt, item.Comment.DisHateNums + "")
							.setVisible(R.id.society_tiezi_adapter_title_txt, false)
							.setText(R.id.society_tiezi_adapter_typename_txt, topic)
							.setText(R.id.society_tiezi_adapter_context_txt, item.Comment.DisContent);
					RoundImageView RImg = helper.getView(R.id.society_tiezi_auto_image);
					GlobalMethods.setImageView(item.Comment.DisAuthorAvatar, RImg);
					// Styles the like and hate counters according to the current user's MyFancy
					// value on the comment.
					GlobalMethods.SetLikeAndHateStatus_Small(mActivity,
							(TextView) helper.getView(R.id.society_tiezi_likenum_txt),
							(TextView) helper.getView(R.id.society_tiezi_hatetxt), item.Comment.MyFancy);
					GlobalMethods.SetTextViewWithSmile(mActivity,
							(TextView) helper.getView(R.id.society_tiezi_adapter_context_txt));
				}
			};
			mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
			mChildRankingsPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Click positions include the header row that the pull-to-refresh list puts
					// before the data, so position 1 maps to adapter item 0.
					Personal_CommunityAndReply_Entity entity = mChannelPageAdapter.getItem(position-1);
					// This sets the stored item's DisCreateTime to its display form while handing it
					// on, then restores the stored value.
					String createTime = entity.Comment.DisCreateTime;
					entity.Comment.DisCreateTime = GlobalMethods.getShowTime(entity.Comment.DisCreateTime);
					JumpLogic.JumpToSecondCommunity(mActivity, entity.TargetId, entity.BookId, entity.BookName,
							entity.Comment, entity.Type,0, false);
					entity.Comment.DisCreateTime = createTime;
				}
			});
		} else {
			mChannelPageAdapter.addAll(pageList);
		}
	}
}
