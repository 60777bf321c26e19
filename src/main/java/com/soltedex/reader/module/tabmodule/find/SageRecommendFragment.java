/*
 * Shows a paged, pull-to-refresh list of book reviews fetched from the server, with rows styled by
 * the book-type argument. Pull-down, the retry button and a follow broadcast all reload from page
 * 1, while pull-up asks for the page after mPage. Every request goes through requestData. Its
 * callback stops the refresh animation, advances mPage only when rows arrive, clears the list for
 * page 1 and passes the rows to updateRankingsPageAdapter. mIsFirst decides whether an error shows
 * the full-screen no-network panel or just a toast.
 */
package com.soltedex.reader.module.tabmodule.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.bookreview.Response.BookReview_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SageRecommendFragment extends BaseFragment {

	/**
	 * Set in onCreateView and used by the network callbacks for toasts and by the avatar click for
	 * navigation.
	 */
	private Activity mActivity;
	public static final int BOOK_TYPE_SAGE_RECOMMAND = 0;
	public static final int BOOK_TYPE_RCOMMEND_COMMENT = 1;
	public static final String EXTRA_BOOK_TYPE = "extra_book_type";
	/**
	 * Sent as the "type" query parameter; the shown code never reassigns it, so every request asks
	 * for type "0".
	 */
	private String mTypeId = "0";
	private PullToRefreshListView mChildRankingsPullToRefreshListView;

	private QuickAdapter<BookReview_Base_Entity> mChannelPageAdapter;
	/**
	 * The last page that actually returned rows, not the last page requested; pull-up requests
	 * mPage + 1.
	 */
	private int mPage = 1;
	/**
	 * True while the screen is in first-load mode: a failure then swaps the spinner for the
	 * no-network panel instead of showing a toast. Every response, good or bad, clears it.
	 */
	private boolean mIsFirst = true;
	private View mView;
	private LinearLayout mNoNetWork;
	private LinearLayout mWaitMain;
	private GifImageView mGifView;    //等待视图
	private Button mTryAgain;  //再试一次按钮
	/**
	 * Either BOOK_TYPE_SAGE_RECOMMAND or BOOK_TYPE_RCOMMEND_COMMENT; convert uses it to pick the
	 * title and the user line of each row.
	 */
	private int mBookType;
	private SyncUtil mSyncUtil = SyncUtil.getInstance();

	/**
	 * The type travels in the arguments bundle so it survives fragment re-creation; onCreate reads
	 * it back.
	 */
	public static SageRecommendFragment newInstance(int bookType) {
		SageRecommendFragment fragment = new SageRecommendFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_BOOK_TYPE, bookType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key falls back to the sage-recommend style.
			mBookType = bundle.getInt(EXTRA_BOOK_TYPE, BOOK_TYPE_SAGE_RECOMMAND);
		}
		//监听关注用户
		// A successful follow elsewhere reloads the list from page 1.
		getActivity().registerReceiver(mBroadcastReceiver,
				new IntentFilter("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful"));
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and loaded only once per fragment instance; later calls hand back
		// the same view without a new request.
		if (mView == null) {
			mView = inflater.inflate(com.soltedex.reader.R.layout.fragment_rankings_child_list, null);
			mNoNetWork = (LinearLayout) mView.findViewById(com.soltedex.reader.R.id.sys_no_network);
			mGifView = (GifImageView) mView.findViewById(com.soltedex.reader.R.id.sys_waiting);
			mWaitMain = (LinearLayout) mView.findViewById(com.soltedex.reader.R.id.sys_waiting_main_ll);
			mTryAgain = (Button) mView.findViewById(com.soltedex.reader.R.id.TryAgain);
			initView();
			initData();
		} else {
			//复用已创建的视图时，先从原父布局中移除
			if (mView.getParent() != null) {
				// A view can have only one parent, so the cached view must be detached before the
				// container adds it again.
				ViewGroup parentView = (ViewGroup) mView.getParent();
				parentView.removeView(mView);
			}
		}
		mActivity = getActivity();
		// On reuse this puts the screen back into first-load mode, so the next response's errors
		// go to the no-network panel.
		mIsFirst = true;
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only fires while this fragment
	 * exists.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful".equals(action)) {
				// mPage is reset here as well, since onSuccess sets it only when rows arrive; the
				// next pull-up then asks for page 2 even if this refresh brings none.
				requestData(mPage = 1);
			}
		}
	};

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
							// Assigning before the call makes the page-1 reload also reset the
							// page counter right away.
							requestData(mPage = 1);
						}

						@Override
						public void onPullUpToRefresh(PullToRefreshBase refreshView) {
							// The next page is requested. The page number advances only when that
							// page returns rows.
							requestData(mPage + 1);
						}
					});

			mTryAgain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hides the error panel and shows the spinner again, then restarts in
					// first-load mode so another failure brings the panel back.
					mNoNetWork.setVisibility(View.GONE);
					mGifView.setVisibility(View.VISIBLE);
					mIsFirst = true;
					requestData(mPage = 1);
				}
			});

		}
	}

	/**
	 * Both branches load mPage; only the first-load branch shows the waiting overlay and forces
	 * the page back to 1.
	 */
	private void initData() {
		if (mIsFirst) {
			mWaitMain.setVisibility(View.VISIBLE);
			mGifView.setVisibility(View.VISIBLE);
			mPage = 1;
			requestData(mPage);
		} else {
			requestData(mPage);
		}
	}

	/**
	 * Builds a GET with type, page and userId and sends it through the shared SyncUtil; page is
	 * final so the callback can record it once rows arrive.
	 */
	private void requestData(final int page) {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("type", mTypeId);
		params.addQueryStringParameter("page", page + "");
		// A logged-out user is sent as an empty userId rather than leaving the parameter out.
		params.addQueryStringParameter("userId",
				AppSP.getInstance(getActivity()).getLoginUserEntity() == null ? "" : AppSP.getInstance(getActivity())
						.getLoginUserEntity().UserId);
		mSyncUtil.send(Urls.BOOKREVIEW_GET_BOOKREVIEW_BY_TYPE, BookReview_Response.class, params,
				new SyncUtil.TaskCallBack<BookReview_Response>() {

					@Override
					public void onSuccess(BookReview_Response result) {
						// Called first so the pull animation stops in every outcome below.
						mChildRankingsPullToRefreshListView.onRefreshComplete();
						if (result != null) {
							if (result.isCodeOk()) {
								if (result.data != null && result.data.size() > 0) {

									// For page 1 the old rows are cleared before the new ones are
									// added, so a refresh replaces the list while later pages
									// append to it.
									mPage = page;
									if (mPage == 1 && mChannelPageAdapter != null)
										mChannelPageAdapter.clear();
									if (mIsFirst)
										mWaitMain.setVisibility(View.GONE);
									updateRankingsPageAdapter(result.data);
								} else {
									// An empty page is silent on first load but shows an
									// end-of-list toast on later requests.
									if (!mIsFirst) {
										ToastUtil.showToast(mActivity, "没有更多了~");
									}
								}
							} else {
								// A non-OK code shows the server's msg as a toast, or the
								// no-network panel when in first-load mode.
								if (!mIsFirst)
									ToastUtil.showToast(mActivity, result.msg);
								else {
									mGifView.setVisibility(View.GONE);
									mNoNetWork.setVisibility(View.VISIBLE);
								}
							}
						} else {
							if (!mIsFirst)
								ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
							else {
								mGifView.setVisibility(View.GONE);
								mNoNetWork.setVisibility(View.VISIBLE);
							}
						}
						// Cleared after any response so later errors are reported by toast.
						mIsFirst = false;
					}

					@Override
					public void onFailure(NetState state) {
						mChildRankingsPullToRefreshListView.onRefreshComplete();
						if (!mIsFirst)
							ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
						else {
							mGifView.setVisibility(View.GONE);
							mNoNetWork.setVisibility(View.VISIBLE);
						}
						mIsFirst = false;
					}

					@Override
					public void onStart() {

					}
				});
	}

	/**
	 * Creates the adapter on the first batch of rows and attaches it along with the item click
	 * listener; every later batch is appended with addAll.
	 */
	private void updateRankingsPageAdapter(List<BookReview_Base_Entity> result) {
		// Both format strings are read once per call and captured by convert, which fills them
		// with user name, role and, for comment rows, the book name.
		final String book_sage_recommend_user_des = getResources().getString(R.string.book_sage_recommend_user_des);
		final String book_recommend_comment_user_des = getResources().getString(R.string.book_recommend_comment_user_des);

		if (mChannelPageAdapter == null) {
			mChannelPageAdapter = new QuickAdapter<BookReview_Base_Entity>(getActivity(),
					R.layout.item_book_sage_recommend, result) {
				@Override
				protected void convert(BaseAdapterHelper helper, final BookReview_Base_Entity item) {
					String bookTitleInfo = item.CommentBookName;
					String userNameInfo = item.CommentUserName;
					// Any other type value keeps the defaults above: the book name as title and
					// the bare user name.
					switch (mBookType) {
						case BOOK_TYPE_SAGE_RECOMMAND:
							bookTitleInfo = item.CommentBookName;
							userNameInfo = String.format(book_sage_recommend_user_des, item.CommentUserName, item.RoleName);
							break;
						case BOOK_TYPE_RCOMMEND_COMMENT:
							bookTitleInfo = item.CommentTitle;
							userNameInfo = String.format(book_recommend_comment_user_des, item.CommentUserName, item.RoleName, item.CommentBookName);
							break;
					}

					// The review text loses surrounding whitespace, then every tab, newline,
					// carriage return and space: " Great  book\n" becomes "Greatbook".
					helper.setText(R.id.book_title_tv, bookTitleInfo).setText(R.id.user_comment_des, userNameInfo)
							.setText(R.id.book_comment_tv, item.CommentContents.trim().replaceAll("[\\t\\n\\r]", "").replace(" ", ""))
							.setText(R.id.update_time_tv, item.CommentCreateTime);
					GlobalMethods.setImageView(item.CommentUserAvatar, (ImageView) helper.getView(R.id.user_avatar_riv));
					GlobalMethods.setImageView(item.CommentBookCover, (ImageView) helper.getView(R.id.book_cover_iv));

					// Tapping the avatar opens the reviewer's page; tapping anywhere else in the
					// row falls through to the list's item click.
					helper.setOnClickListener(R.id.user_avatar_riv, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							JumpLogic.JumpToItsCenter(mActivity, item.CommentUserId, false);
						}
					});
				}
			};

			mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
			mChildRankingsPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The clicked position is one ahead of the adapter index, so position - 1
					// picks the tapped review and its CommentId opens the detail screen.
					JumpLogic.JumpToBookReviewDetail(getActivity(), mChannelPageAdapter.getItem(position - 1).CommentId);
				}
			});
		} else {
			mChannelPageAdapter.addAll(result);
		}
	}
}
