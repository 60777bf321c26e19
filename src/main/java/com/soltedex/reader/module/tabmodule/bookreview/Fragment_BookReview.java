/*
 * Shows a paged, pull-to-refresh list of book reviews for one type id, fetched from a server.
 * onCreateView inflates the layout once and caches it, initView wires the pull and retry handlers,
 * and initData starts the first request. Every load goes through requestData, whose callbacks
 * adjust the shared page counter and first-load flag and pass non-empty results to
 * updateRankingsPageAdapter. That method builds the adapter on the first batch and appends later
 * batches. A broadcast receiver, registered in onCreate and removed in onDestroy, reloads from
 * page one.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

public class Fragment_BookReview extends BaseFragment {

	private View mView;
	private Activity mActivity;
	private PullToRefreshListView mChildRankingsPullToRefreshListView;
	private QuickAdapter<BookReview_Base_Entity> mChannelPageAdapter; //书评页适配器

	/* 刷新请求的页、 频道ID、 */
	private int mPage = 1;
	/**
	 * Review type sent as the "type" query parameter; filled from the arguments that newInstance
	 * set, on first inflation only.
	 */
	private String mTypeId = "";

	/* 控件 */
	private LinearLayout mNoNetWork; // 无网络情况
	private GifImageView mGifView; // 等待加载时候的动态显示图
	private LinearLayout mWaitMain; // 等待主界面
	private Button mTryAgain; // 重试
	/**
	 * Stays true until a request's callback finishes; while true, failures and empty results show
	 * the no-network panel instead of a toast.
	 */
	private boolean mIsFirst = true;

	/* 同步请求的东西 */
	private SyncUtil mSyncUtil;

	public Fragment_BookReview() {
		mSyncUtil = SyncUtil.getInstance();
	}

	/**
	 * The id is stored under the key "type", the same key onCreateView reads back.
	 */
	public static Fragment_BookReview newInstance(String TypeId) {
		Fragment_BookReview ft = new Fragment_BookReview ();
		Bundle args = new Bundle();
		args.putString("type", TypeId);
		ft.setArguments(args);
		return ft;
	}

	/**
	 * 接受广播的KEY
	 */
	private static final String RECEIVER_ACTION_NAME = "com.soltedex.reader.module.tabmodule.bookshelf.followsussessful";

	/**
	 * 收到广播后从第一页刷新列表
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Resets to page one so the reply's callback clears the adapter before adding rows,
			// replacing the list instead of appending.
			if(RECEIVER_ACTION_NAME.equals(intent.getAction())) {

				mPage = 1;
				requestData(mPage);
			}
		}
	};

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/* 引入布局,setting */
		if (mView == null) {
			if (getArguments() != null) {
				mTypeId = getArguments().getString("type");
			}
			// Inflated without a parent because the view is cached in mView and reused each time
			// the fragment builds its view again.
			mView = inflater.inflate(R.layout.fragment_rankings_child_list, null);
			mNoNetWork = (LinearLayout)mView.findViewById(R.id.sys_no_network);
			mGifView = (GifImageView) mView.findViewById(R.id.sys_waiting);
			mWaitMain = (LinearLayout) mView.findViewById(R.id.sys_waiting_main_ll);
			mTryAgain = (Button) mView.findViewById(R.id.TryAgain);

			mIsFirst = true;
			initView();
			initData();
		} else {
			// A cached view can still be attached to its old container, and Android refuses to add
			// a child that already has a parent, so it is detached first.
			if (mView.getParent() != null) {
				ViewGroup parent = (ViewGroup) mView.getParent(); // 将mainView从父空间移除
				parent.removeView(mView);
			}
		}

		mActivity = getActivity();
		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver stays registered from creation until the fragment is destroyed.
		getActivity().registerReceiver(mBroadcastReceiver,
				new IntentFilter(RECEIVER_ACTION_NAME));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver is not left registered after the
		// fragment is gone.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		if (null == mView) {
			return;
		}

		mChildRankingsPullToRefreshListView = (PullToRefreshListView) mView
				.findViewById(R.id.ChildRankingsPullToRefreshListView);

		mChildRankingsPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage = 1;
				requestData(mPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request; the failure paths step it back, so
				// after page 3 fails mPage returns to 2 and the next pull asks for 3 again.
				++mPage;
				requestData(mPage);
			}
		});

		// 重试
		mTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mNoNetWork.setVisibility(View.GONE);
				mGifView.setVisibility(View.VISIBLE); // 等待加入
				// Setting the flag again makes another failure show the no-network panel rather
				// than a toast.
				mIsFirst = true;
				mPage = 1;
				requestData(mPage);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// onCreateView sets mIsFirst just before this call, so the waiting layout is shown and
		// loading starts at page one.
		if (mIsFirst) {
			mWaitMain.setVisibility(View.VISIBLE);
			mGifView.setVisibility(View.VISIBLE); // 等待加入
			mPage = 1;
			requestData(mPage);
		} else {
			requestData(mPage);
		}
	}

	/**
	 * 请求数据
	 */
	private void requestData(int page) {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("type", mTypeId);
		params.addQueryStringParameter("page", "" + page);
		// Sends an empty user id when nobody is logged in.
		params.addQueryStringParameter("userId", AppSP.getInstance(getActivity()).getLoginUserEntity()==null?"":AppSP.getInstance(getActivity()).getLoginUserEntity().UserId);

		mSyncUtil.send(Urls.BOOKREVIEW_GET_BOOKREVIEW_BY_TYPE,
				BookReview_Response.class, params, new SyncUtil.TaskCallBack<BookReview_Response>() {

					@Override
					public void onSuccess(BookReview_Response response) {
						/* 设置完成刷新 */
						mChildRankingsPullToRefreshListView.onRefreshComplete(); // 停止刷新
						if (response != null) {
							if (response.isCodeOk()) {
								// 如果是加载刷新时，清空列表
								if (mPage == 1) {
									if (mChannelPageAdapter != null) {
										// Page one means a fresh load, so old rows are dropped
										// before the new batch is added.
										mChannelPageAdapter.clear();
									}
								}
								if (response.data != null && response.data.size() > 0) {
									// 去除空界面
									if (mIsFirst) {
										mWaitMain.setVisibility(View.GONE);
									}
									updateRankingsPageAdapter(response.data);
								} else {
									// An empty batch after the first load is reported as the end
									// of the list.
									if (!mIsFirst) {
										ToastUtil.showToast(mActivity, "没有更多了~");
									} else {
										mGifView.setVisibility(View.GONE);
										mNoNetWork.setVisibility(View.VISIBLE);
									}
								}
							}  else {
								// A rejected request rolls the page back, as in the failure
								// callback, and shows the server's message.
								if (mPage > 1) {
									mPage--;
								}
								if (!mIsFirst) {
									ToastUtil.showToast(mActivity, response.msg);
								} else {
									mGifView.setVisibility(View.GONE);
									mNoNetWork.setVisibility(View.VISIBLE);
								}
							}
						} else {
							if (mPage > 1) {
								mPage--;
							}
							if (!mIsFirst) {
								ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
							} else {
								mGifView.setVisibility(View.GONE);
								mNoNetWork.setVisibility(View.VISIBLE);
							}
						}
						// Whatever the outcome, later results are treated as follow-up loads.
						mIsFirst = false;
					}

					@Override
					public void onFailure(NetState _errMsg) {
						/* 设置完成刷新 */
						mChildRankingsPullToRefreshListView.onRefreshComplete(); // 停止刷新
						if (mPage > 1) {
							mPage--;
						}
						if (!mIsFirst) {
							ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
						} else {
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
	 * 更新适配器
	 */
	private void updateRankingsPageAdapter(List<BookReview_Base_Entity> list) {
		// The first batch becomes the adapter's initial data; later calls, including a refreshed
		// page one after clear(), go through addAll.
		if (mChannelPageAdapter == null) {
			mChannelPageAdapter = new QuickAdapter<BookReview_Base_Entity>(
					getActivity(), R.layout.bookreview_adapter, list) {

				@SuppressWarnings("deprecation")
				@Override
				protected void convert(BaseAdapterHelper helper,
						final BookReview_Base_Entity item) {

					GlobalMethods.setImageView(item.CommentUserAvatar, (ImageView)helper.getView(R.id.bookreview_adapter_auto_img));
					GlobalMethods.setImageView(item.CommentBookCover, (ImageView)helper.getView(R.id.bookshelf_detail_showstate_img));

					// 头像点击跳转到个人中心
					helper.setOnClickListener(R.id.bookreview_adapter_auto_img, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							JumpLogic.JumpToItsCenter(mActivity, item.CommentUserId, false);
						}
					});

					// The review text is trimmed and stripped of tabs, line breaks and plain
					// spaces, then every score widget is hidden so a reused row starts clean
					// before one of them is shown below.
					helper.setText(R.id.bookreview_adapter_time_txt, item.CommentCreateTime)
					.setText(R.id.bookreview_adapter_Title_txt, item.CommentTitle)
					.setText(R.id.bookreview_adapter_auto_txt, item.CommentUserName)
					.setText(R.id.bookreview_adapter_bookname_txt, item.CommentBookName)
					.setText(R.id.bookreview_adapter_content_txt, item.CommentContents.trim()
							.replaceAll("[\\t\\n\\r]", "")
							.replace(" ", ""))
							.setVisible(R.id.bookreview_noscroe_img, false)
							.setVisible(R.id.bookreview_new_img, false)
							.setVisible(R.id.bookreview_ten_img, false)
							.setVisible(R.id.bookreview_zero_img, false)
							.setVisible(R.id.bookshelf_detail_scroe_ll, false);

					//图标设置
					final TextView item_title = (TextView)helper.getView(R.id.bookreview_adapter_Title_txt);
					// A TopStatus of "2" picks the first icon even when SubType is also "2";
					// SubType "2" alone picks the second.
					if("2".equals(item.TopStatus) || "2".equals(item.SubType)) {
						Drawable drawable = getResources().getDrawable("2".equals(item.TopStatus)? R.drawable.bookreview_title_left_jinghua : R.drawable.bookreview_title_left_tuijian);
						// setCompoundDrawables draws with the bounds the drawable already has, so
						// they are set to its natural size first.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						item_title.setText(item.CommentTitle);
						item_title.setCompoundDrawables(drawable, null, null, null);
						item_title.setCompoundDrawablePadding(10);
					}
					else {
						// Reused rows must lose any icon left from an earlier item.
						item_title.setCompoundDrawables(null, null, null, null);
					}

					//星级设置
					final RatingBar mRatingBar = (RatingBar) helper.getView(R.id.wo_pl_start); 
					// A missing or non-numeric star value makes parseFloat throw, and the bar
					// falls back to zero stars.
					try {  
						mRatingBar.setRating(Float.parseFloat(item.CommentStars)); 
					} catch (Exception e) { 
						mRatingBar.setRating(Float.parseFloat("0"));   
					}  

					//分数设置
					if("new".equals(item.CommentBookScore)) {
						helper.setVisible(R.id.bookreview_new_img, true);
					}
					else if("G".equals(item.CommentBookScore)||"--".equals(item.CommentBookScore)) {
						helper.setVisible(R.id.bookreview_noscroe_img, true);
					}
					else {
						// If parsing fails, tmp stays "0" and the zero image is shown.
						String tmp = "0";
						try {
							// Rounds to one decimal with a '.' separator whatever the device
							// locale, so "8.76" becomes "8.8" and "7" becomes "7.0".
							tmp = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(Double.parseDouble(item.CommentBookScore))).toString();
						} catch (Exception e) {}

						if ("10.0".equals(tmp)) {
							helper.setVisible(R.id.bookreview_ten_img, true);
						}
						else if ("0".equals(tmp) || "0.0".equals(tmp)) {
							helper.setVisible(R.id.bookreview_zero_img, true);
						}
						else {
							helper.setVisible(R.id.bookshelf_detail_scroe_ll, true);
							// The first character gives the whole-number digit and the text after
							// the point gives the tenths digit: "8.8" yields "8" and "8".
							helper.setImageResource(R.id.bookshelf_detail_scroe_ten_img, item.getBigNum(tmp.substring(0, 1)));
							helper.setImageResource(R.id.bookshelf_detail_scroe_xiaoshu_img, item.getSmallNum(tmp.substring(2)));
						}
					}
				}
			};
			mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
			mChildRankingsPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> listView, View view,
						int position, long id) {
					// The position is shifted down by one to skip the list's leading header row
					// before looking up the review.
					BookReview_Base_Entity item = mChannelPageAdapter.getItem(position-1);
					JumpLogic.JumpToBookReviewDetail(getActivity(), item.CommentId);
				}
			});
		} else {
			mChannelPageAdapter.addAll(list);
		}
	}

	/**
	 * Does nothing here; retries go through the mTryAgain click handler.
	 */
	@Override
	protected void OnRetryCalling() {
	}
}
