/*
 * Shows one forum post: a header with the author, badges, title, reply count, like and hate
 * counters, and a WebView with the post body, above a list of replies that loads more pages on
 * pull-up. The post arrives as a serialized entity in the launching intent; initViews builds the
 * header, list and WebView, and initData relies on the mEntity and mSend_Logic set there to
 * request page 1 and show the user's existing vote. Requests go through two logic objects that
 * report to mHandel, which closes the progress indicator, rolls back the page number on failure
 * and passes replies to addData. A broadcast receiver reloads replies and raises the reply count
 * while the screen is alive. Tapping an image in the body opens it full screen, and a long press
 * offers saving it or opening a QR code decoded from it on a background thread.
 */
package com.soltedex.reader.module.tabmodule.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.base.MultiItemTypeSupport;
import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.google.zxing.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.enums.LikeOrHateAction;
import com.soltedex.reader.common.enums.LikeOrHateStatus;
import com.soltedex.reader.common.enums.LikeOrHateType;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.widge.photoview.PhotoView;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.Global__Logic;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.rankinglist.webview.util.QRUtil;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomDialog;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomWebView;
import com.soltedex.reader.module.rankinglist.webview.zxing.DecodeImage;
import com.soltedex.reader.module.tabmodule.bookreview.Activity_Discussion_List;
import com.soltedex.reader.module.tabmodule.bookshelf.Adapter.Community_Adapter;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_Zan_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 帖子详情
 */
@SuppressLint("SetJavaScriptEnabled") public class Activity_BBS_Detail extends BaseActivity implements CustomWebView.LongClickCallBack,
		CustomWebView.ClickCallBack {

	/**
	 * Pull-up-only list (the mode is set in initViews); the post header and a spacer footer are
	 * attached as ListView header and footer views, so list positions count them.
	 */
	@ViewInject(R.id.pull_refresh_scrollview_tiezi)
	// 帖子列表
	private PullToRefreshListView mPullToRefresh;

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;

	@ViewInject(R.id.send_community_bottom) // 回复的布局
	private RelativeLayout community_bottom;
	@ViewInject(R.id.common_title_bar_rl) // 标题的布局
	private RelativeLayout top;

	private CustomWebView mCustomWebView;
	// 头部
	private LinearLayout llWebview;
	private View headView;
	private ImageView mHeader; // 头像
	private ImageView zan_img, cai_img;
	private TextView zanNums, caiNums;
	/**
	 * Set once the user has liked or hated the post; after either is true, IsZanOrCai refuses any
	 * further vote.
	 */
	private boolean mIsZan = false, mIsCai = false;
	private TextView mAuthorName, mTime; // 用户名，时间
	private ImageView mLevel; // 等级
	private ImageView mTopImg, mPefectImg; // 置顶img 精华img
	private TextView mTieZiTitle; // 帖子标题
	private TextView mHuiFuNums; // 回复数量

	/**
	 * Page of replies last requested; it is raised before a load-more request and lowered again by
	 * mHandel if that request fails.
	 */
	private int mPage = 1; // 页数
	private boolean mLoadingMore = false;
	/**
	 * Stays true until the first successful reply load; while it is true, failure toasts are
	 * suppressed.
	 */
	private boolean mIsFirst = true; // 第一次加载数据

	private Global__Logic likeOrHate_Logic; // 点赞踩的逻辑
	/**
	 * Vote state sent with each like or hate request; it is set only in initData from the post's
	 * MyFancy value.
	 */
	private LikeOrHateStatus likeOrHateStatus; // 点赞踩的状态

	private RefreshBroadcastReceiver mBroadcastReceiver;
	private AppSP mSharePreferences;
	private Community_Adapter mAdapter;
	private BookDetail_Data_Logic mSend_Logic;
	private ThirdPart_Share mThirdLogic;
	private Context mContext;
	private Society_JG_TieZi_Entity mEntity;

	/**
	 * Handles results from both mSend_Logic and likeOrHate_Logic. Every message first closes the
	 * progress indicator and ends the pull-up animation, so any progress shown before a request is
	 * closed when a reply arrives.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandel = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			GlobalMethods.closeProgress(mContext);
			mPullToRefresh.onRefreshComplete();
			switch (msg.what) {
				case ConstantKeys.MSG_NETWORKORJSON_FAIL:
					if (!mIsFirst) {
						ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
					}
					// Undoes the increment from onPullUpToRefresh so the next pull asks for the
					// same page: if page 3 fails, mPage returns to 2 and the next pull requests 3
					// again.
					if (mLoadingMore && mPage > 1) {
						mPage--;
					}
					mLoadingMore = false;
					break;
				case ConstantKeys.MSG_FAIL_MSG:
					if (mLoadingMore && mPage > 1) {
						mPage--;
					}
					mLoadingMore = false;
					if (!mIsFirst) {
						ToastUtil.showToast((Activity) mContext, msg.obj.toString());
					}
					break;
				case ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL:
					// The first success clears mIsFirst, so later failures do show toasts.
					mLoadingMore = false;
					if (mIsFirst) {
						mIsFirst = false;
					}
					ArrayList<Disscusion_Attribute_Entity> list = (ArrayList<Disscusion_Attribute_Entity>) msg.obj;
					addData(list);
					break;
				case ConstantKeys.BOOK_IS_ZAN_DONE: {// 同步赞踩状态
					Book_Zan_Entity obj = (Book_Zan_Entity) msg.obj;
					setZan(obj.isLike, false, obj.isHate);
					break;
				}
				// Each success records the vote and, because isNotCountNum is false, adds one to
				// the matching counter locally instead of reloading the post.
				case ConstantKeys.BOOK_SEND_ZAN_SUSSESSFUL:// 点赞
					setZan(true, false, false);
					break;
				case ConstantKeys.BOOK_SEND_CAI_SUSSESSFUL:// 踩
					setZan(false, false, true);
					break;
			}
		}
	};
	/**
	 * Display density; it is set in initHeadView and used in initViews to size the footer in
	 * pixels, so initHeadView must run first.
	 */
	private float scale;

	/**
	 * 头部
	 */
	protected void initHeadView() {
		// The header layout is inflated once and attached later through addHeaderView; all header
		// views are looked up in it, not in the activity layout.
		headView = getLayoutInflater().inflate(R.layout.society_activity_tiezi, null);
		mHeader = (ImageView) headView.findViewById(R.id.tiezi_adapter_auto_img);
		mHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mEntity is read when the header is clicked, after initViews has loaded it.
				JumpLogic.JumpToItsCenter(mContext, mEntity.AuthorId, false);
			}
		});
		mAuthorName = (TextView) headView.findViewById(R.id.tiezi_adapter_auto_txt);
		mTime = (TextView) headView.findViewById(R.id.tiezi_adapter_time_txt);
		mLevel = (ImageView) headView.findViewById(R.id.tiezi_adapter_level_img);
		mTopImg = (ImageView) headView.findViewById(R.id.tiezi_top_img);
		mPefectImg = (ImageView) headView.findViewById(R.id.tiezi_pefect_img);
		mTieZiTitle = (TextView) headView.findViewById(R.id.tiezi_title);
		mHuiFuNums = (TextView) headView.findViewById(R.id.tiezi_huifu_txt);
		zan_img = (ImageView) headView.findViewById(R.id.bookreview_zan_img);
		cai_img = (ImageView) headView.findViewById(R.id.bookreview_cai_img);
		zanNums = (TextView) headView.findViewById(R.id.book_zan_text);
		caiNums = (TextView) headView.findViewById(R.id.book_cai_text);
		llWebview = (LinearLayout) headView.findViewById(R.id.ll_webview);

		zan_img.setOnClickListener(new ClickListener());
		cai_img.setOnClickListener(new ClickListener());

		scale = getResources().getDisplayMetrics().density;

	}

	@Override
	protected void initViews() {
		// Injection must come before anything touches the @ViewInject fields such as mTitle and
		// mPullToRefresh.
		ViewUtils.inject(this);
		initHeadView();

		mSharePreferences = AppSP.getInstance(this);
		mContext = this;
		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);

		// The post must be passed under this key; every later step reads mEntity without a null
		// check.
		mEntity = (Society_JG_TieZi_Entity) getIntent().getSerializableExtra(
				"SOCIETY_TIEZI_ENTITY");
		GlobalMethods.setImageView(mEntity.AuthorAvatar, mHeader);
		mAuthorName.setText(mEntity.AuthorName);
		mTime.setText(GlobalMethods.getShowTime(mEntity.CreateTime));
		mLevel.setImageResource(ReflectLogic.GetUserLeverImgId(mEntity.AuthorLevel));

		// Both logic objects created here post their results to mHandel.
		likeOrHate_Logic = new Global__Logic(this, mHandel);
		mBroadcastReceiver = new RefreshBroadcastReceiver();
		IntentFilter iFilter = new IntentFilter();
		// Either action makes RefreshBroadcastReceiver reload replies; the receiver is
		// unregistered in onDestroy.
		iFilter.addAction("com.8kana.updataReplyNums");
		iFilter.addAction("com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat");
		registerReceiver(mBroadcastReceiver, iFilter);

		// Each visible badge adds a run of leading spaces, shifting the title text along.
		String title = "";
		if (mEntity.IsTop) {
			mTopImg.setVisibility(View.VISIBLE);
			title += "" + "       ";
		}
		if (mEntity.IsPerfect) {
			mPefectImg.setVisibility(View.VISIBLE);
			title += "     ";
		}
		title += mEntity.ThemeTitle;

		mTieZiTitle.setText(title);

		int width1 = 0, density = 0;

		try {
			width1 = getResources().getDisplayMetrics().widthPixels;
			density = (int) getResources().getDisplayMetrics().density;

		} catch (Exception e) {
		}
		mHuiFuNums.setText(mEntity.ReplyNums + "条");
		// 设置上拉加载
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		InputMethodUtils.hideKeyboard(this);
		mSend_Logic = new BookDetail_Data_Logic(this, mHandel);
		// The header is added before addData sets the first adapter.
		mPullToRefresh.getRefreshableView().addHeaderView(headView);
		// 设置listView的尾部为空
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, (int) (50f * scale + 0.5f));

		View footView = new View(mContext);
		footView.setLayoutParams(params);
		mPullToRefresh.getRefreshableView().addFooterView(footView);

		mPullToRefresh.getRefreshableView().setHeaderDividersEnabled(false);

		// Placeholder row whose DisAuthorSex of "2" makes addData's layout chooser pick the spacer
		// layout; this call also creates the adapter, and the first page-1 result clears the row.
		ArrayList<Disscusion_Attribute_Entity> list = new ArrayList<Disscusion_Attribute_Entity>();
		Disscusion_Attribute_Entity entity = new Disscusion_Attribute_Entity();
		entity.DisAuthorSex = "2";
		list.add(entity);
		addData(list);

		// Full-screen picture dialog, created once and reused by showBigPicDialog; the long-press
		// menu items cancel it.
		dlgSelect = (new AlertDialog.Builder(this, R.style.ReaderPageTheme)).create();
		initWebView();
	}

	/**
	 * 点赞
	 * 
	 * @param isZan
	 * @param isNotCountNum
	 * @param isCai
	 */
	private void setZan(boolean isZan, boolean isNotCountNum, boolean isCai) {
		// Hate takes precedence: when isCai is true the like branch is never reached. Count
		// example: with LoveNums at 5, setZan(true, false, false) makes it 6 and shows "已赞6"; with
		// isNotCountNum true the stored counts are shown as they are. The images are only ever
		// switched to the voted state.
		mIsZan = isZan;
		mIsCai = isCai;
		if (mIsCai) {
			if (!isNotCountNum) {
				mEntity.HateNums = mEntity.HateNums + 1;
			}
			zanNums.setText("赞" + mEntity.LoveNums);
			caiNums.setText("已踩" + mEntity.HateNums);
			cai_img.setImageResource(R.drawable.sys_hated_big);
		} else {
			if (mIsZan) {
				if (!isNotCountNum) {
					mEntity.LoveNums = mEntity.LoveNums + 1;
				}
				zanNums.setText("已赞" + mEntity.LoveNums);
				caiNums.setText("踩" + mEntity.HateNums);
				zan_img.setImageResource(R.drawable.sys_liked_big);
			} else {
				zanNums.setText("赞" + mEntity.LoveNums);
				caiNums.setText("踩" + mEntity.HateNums);
			}
		}
	}

	@Override
	protected void initData() {
		// Only the pull-up callback does anything, matching the PULL_FROM_END mode.
		mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request, and mHandel rolls it back if the
				// request fails.
				mPage++;
				mLoadingMore = true;
				// Arguments are the type "4", the page as a string, the logged-in user's id or ""
				// when no one is logged in, the post id and an empty last value, the same as the
				// first load and the broadcast reload.
				mSend_Logic.GetCommunityList(
						"4",
						mPage + "",
						mSharePreferences.getLoginUserEntity() == null ? "" : mSharePreferences
								.getLoginUserEntity().UserId, mEntity.ThemeId, "");
			}

		});
		mPullToRefresh.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// The reply bar shows once the visible range reaches the third list position,
				// counting the header: first 0 with 2 visible gives 2 and hides it, while first 0
				// with 3 visible shows it.
				if (firstVisibleItem + visibleItemCount >= 3) {
					community_bottom.setVisibility(View.VISIBLE);
				} else {
					community_bottom.setVisibility(View.GONE);

				}
			}
		});
		// First load of page 1; its result replaces the placeholder row because addData clears the
		// adapter while mPage is 1.
		mSend_Logic.GetCommunityList(
				"4",
				mPage + "",
				mSharePreferences.getLoginUserEntity() == null ? "" : mSharePreferences
						.getLoginUserEntity().UserId, mEntity.ThemeId, "");
		mTitle.setText("帖子详情");

		// 点赞踩
		switch (mEntity.MyFancy) {
			case 1:// 赞
				mIsZan = true;
				likeOrHateStatus = LikeOrHateStatus.Liked;
				break;
			case 2:// 踩
				mIsCai = true;
				likeOrHateStatus = LikeOrHateStatus.Hated;
				break;
			default:// 未赞
				likeOrHateStatus = LikeOrHateStatus.Nothing;
				break;
		}
		// isNotCountNum is true because the stored counts already include the user's own vote.
		setZan(mIsZan, true, mIsCai);
	}

	@OnClick({R.id.GoBack__ImageButton, R.id.bookreview_cai_img, R.id.pull_refresh_scrollview_tiezi,
			R.id.bookreview_zan_img, R.id.bookreview_huifu_img, R.id.sendcommunity_btn,
			R.id.tiezi_transmit_txt })
	private void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.GoBack__ImageButton:
				finish();
				break;
			case R.id.sendcommunity_btn: // 发表回复
				intent = new Intent(mContext, Activity_Discussion_List.class);
				intent.putExtra("mType", 4);
				intent.putExtra("TargetId", mEntity.ThemeId);
				startActivity(intent);
				break;

		}
	}

	/**
	 * 如果点过赞踩了，则不可以再点击
	 * 
	 * @return 是否可以点赞踩
	 */
	private boolean IsZanOrCai() {
		// Like is checked before hate, so when both flags are set only the like message shows.
		if (mIsZan) {
			ToastUtil.showToast((Activity) mContext, "您已经赞过了！");
			return false;
		}
		if (mIsCai) {
			ToastUtil.showToast((Activity) mContext, "您已经踩过了！");
			return false;

		}
		return true;
	}

	/**
	 * 加载回复的列表
	 * 
	 * @param list
	 */
	public void addData(ArrayList<Disscusion_Attribute_Entity> list) {
		// The first call creates the adapter with this list as its data; later calls clear it when
		// mPage is 1 and append to it otherwise.
		if (mAdapter == null) {
			MultiItemTypeSupport<Disscusion_Attribute_Entity> multiItemTypeSupport = new MultiItemTypeSupport<Disscusion_Attribute_Entity>() {

				@Override
				public int getLayoutId(int position, Disscusion_Attribute_Entity t) {
					// This compares references: the placeholder built in initViews is given the
					// literal "2", and equal string literals share one interned object, so that
					// row gets the spacer layout.
					if (t.DisAuthorSex == "2") {
						return R.layout.taolun_adapter_lever_space;
					} else {
						return R.layout.bookdetail_circle_adapter;
					}
				}

				@Override
				public int getViewTypeCount() {
					return 2;
				}

				@Override
				public int getItemViewType(int postion, Disscusion_Attribute_Entity t) {
					return 2;
				}
			};

			// Type 4 matches the type used in GetCommunityList and in the reply screen's intent;
			// the post id fills two arguments.
			mAdapter = new Community_Adapter(this, list, multiItemTypeSupport, 4, mEntity.ThemeId,
					mEntity.ThemeId, mEntity.ThemeTitle);
			mPullToRefresh.setAdapter(mAdapter);
		} else {
			if (mPage == 1) { // 第一页时清空旧数据
				mAdapter.clear();
			}
			mAdapter.addAll(list);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK for request 2008 this shows progress, which mHandel closes on the next
		// message it handles.
		if (resultCode == RESULT_OK && requestCode == 2008) {
			try {
				GlobalMethods.showProgress(mContext);
			} catch (Exception e) {
			}
		}

	}

	@Override
	protected int getLayoutID() {
		return R.layout.society_activity_tiezi_main;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initViews.
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * 刷新回复列表的广播
	 */
	private class RefreshBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 最新评论的逻辑
			mSend_Logic.GetCommunityList(
					"4",
					mPage + "",
					mSharePreferences.getLoginUserEntity() == null ? "" : mSharePreferences
							.getLoginUserEntity().UserId, mEntity.ThemeId, "");
			mEntity.ReplyNums = mEntity.ReplyNums + 1;
			mHuiFuNums.setText(mEntity.ReplyNums + "条");

		}

	}

	/**
	 * One listener class serves both vote images and picks the action by view id.
	 */
	public class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.bookreview_cai_img: // 踩
					// A vote is refused if one already exists; IsZanOrCai shows the reason.
					if (!IsZanOrCai()) {
						return;
					}
					if (mSharePreferences.getLoginUserEntity() == null) {

						// When no one is logged in, the user goes to login instead; nothing here
						// retries the vote afterwards.
						JumpLogic.JumpToLoginActivityForResult(mContext);
					} else {
						// mHandel closes this progress on the next message it receives.
						GlobalMethods.showProgress(mContext);
						likeOrHate_Logic.LikeOrHateAction(LikeOrHateType.BBS, mEntity.ThemeId,
								LikeOrHateAction.Hate, cai_img, likeOrHateStatus);
					}

					break;
				case R.id.bookreview_zan_img: // 点赞
					if (!IsZanOrCai()) {
						return;
					}
					if (mSharePreferences.getLoginUserEntity() == null) {
						JumpLogic.JumpToLoginActivityForResult(mContext);
					} else {
						GlobalMethods.showProgress(mContext);
						likeOrHate_Logic.LikeOrHateAction(LikeOrHateType.BBS, mEntity.ThemeId,
								LikeOrHateAction.Like, zan_img, likeOrHateStatus);
					}

					break;

			}
		}
	}

	private void initWebView() {

		// The activity is passed as both the long-click and the click callback.
		mCustomWebView = new CustomWebView(this, this, this);
		// -1 is MATCH_PARENT for both width and height.
		llWebview.addView(mCustomWebView, new LinearLayout.LayoutParams(-1, -1));
		mCustomWebView.setFocusable(true);
		mCustomWebView.setFocusableInTouchMode(true);
		WebSettings settings = mCustomWebView.getSettings();

		settings.setJavaScriptEnabled(true);

		// 启用DOM存储
		settings.setDomStorageEnabled(true);

		settings.setBlockNetworkImage(false);
		// 使图片适合屏幕
		settings.setUseWideViewPort(true);
		// 字体大小
		settings.setTextZoom(300);

		settings.setLoadWithOverviewMode(true);

		// Pages are never served from the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mCustomWebView.setHorizontalScrollBarEnabled(false);
		mCustomWebView.setWebChromeClient(new WebChromeClient());
		mCustomWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
				return true;
			}
		});
		try {
			// The width sent is the screen width minus 20 px, appended with "&": 1080 px gives
			// "&width=1060". A null URL makes trim throw, which the catch swallows, leaving the
			// body empty.
			int width = getResources().getDisplayMetrics().widthPixels - 20;

			mCustomWebView.loadUrl(mEntity.ThemeContentUrl.trim() + "&width=" + width);
		} catch (Exception e) {
		}

	}

	private CustomDialog mCustomDialog;
	private Result qRResult;
	/**
	 * Items of the long-press menu: position 0 saves the image, and position 1, added only when a
	 * QR code is found, opens it.
	 */
	private ArrayAdapter<String> adapter;
	/**
	 * Written by the decode thread and read on the main thread once handler receives its message.
	 */
	private boolean isQR;
	private AlertDialog dlgSelect;
	/**
	 * Last image tapped or long-pressed; the save item and the full-screen dialog's long press use
	 * it.
	 */
	private String mImgUrl;

	/**
	 * 图片的长按事件
	 */
	@Override
	public void onLongClickCallBack(final String imgUrl) {
		// Decoding runs off the main thread, and the menu opens at once with only the save item.
		// handler is bound to the main looper, so its message is handled only after this method
		// returns, when showDialog has already created the adapter that the QR item is added to.
		mImgUrl = imgUrl;
		new Thread() {
			@Override
			public void run() {
				decodeImage(imgUrl);
				handler.sendEmptyMessage(0);
			}
		}.start();

		showDialog();
	}

	/**
	 * WebView中的图片点击事件
	 */
	@Override
	public void onClickCallBack(String imgUrl) {
		mImgUrl = imgUrl;
		showBigPicDialog(imgUrl);

	}

	private boolean decodeImage(String mUrlBitmap) {
		// qRResult is kept for dialog item 1, which opens it as a URL, or shows its text when no app
		// opens it.
		qRResult = DecodeImage.handleQRCodeFormBitmap(QRUtil.getBitmap(mUrlBitmap));
		// A null result means no QR code was found in the image.
		if (qRResult == null) {
			isQR = false;
		} else {
			isQR = true;
		}
		return isQR;
	}

	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Message 0 is the only one sent, by both decode threads.
			if (msg.what == 0) {
				if (isQR) {
					adapter.add("识别图中二维码");
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	private void showDialog() {
		// A new adapter is built for each menu, so items from an earlier image never carry over.
		adapter = new ArrayAdapter<String>(this, R.layout.webview_item_dialog);
		adapter.add("保存到手机");
		mCustomDialog = new CustomDialog(this, R.layout.webview_custom_dialog) {

			@Override
			public void initViews() {
				ListView dialog_listview = (ListView) findViewById(R.id.lv_dialog);
				dialog_listview.setAdapter(adapter);
				dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						switch (position) {
						// 保存图片
							case 0:
								// After saving, both the menu and any open full-screen picture are
								// closed.
								QRUtil.SavaImageFromUrl(Activity_BBS_Detail.this, mImgUrl);
								closeDialog();
								if (dlgSelect!=null) {
									dlgSelect.cancel();
								}
								break;
						// 二维码解析
							case 1:
								closeDialog();
								if (dlgSelect!=null) {
									dlgSelect.cancel();
								}
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(qRResult.toString());
								intent.setData(content_url);
								// Text that no app opens, such as plain words, is shown instead.
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									ToastUtil.showToast(Activity_BBS_Detail.this, qRResult.toString());
								}
								break;

						}

					}
				});
			}
		};
		mCustomDialog.show();

	}

	/**
	 * show() comes before the window calls; setLayout(-1, -1) fills the screen and setContentView
	 * replaces the dialog's own content with the picture layout.
	 */
	private void showBigPicDialog(final String url) {
		dlgSelect.show();
		dlgSelect.setCanceledOnTouchOutside(false);
		dlgSelect.getWindow().setLayout(-1, -1);
		dlgSelect.getWindow().setWindowAnimations(R.style.channelConditionPopWinAnimation);
		View holderView = LayoutInflater.from(this).inflate(R.layout.dialog_big_pic, null);
		PhotoView mIvPic = (PhotoView) holderView.findViewById(R.id.iv_pic);
		Picasso.with(this).load(url).into(mIvPic);
		dlgSelect.getWindow().setContentView(holderView);
		// A tap on the picture or on the area around it closes the dialog.
		mIvPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlgSelect.cancel();
			}

		});

		mIvPic.setOnLongClickListener(new android.view.View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// Same QR flow as onLongClickCallBack, using the mImgUrl set by onClickCallBack.
				new Thread() {
					@Override
					public void run() {
						decodeImage(mImgUrl);
						handler.sendEmptyMessage(0);
					}
				}.start();

				showDialog();

				// Returning false leaves the long-press event unconsumed.
				return false;
			}
		});

		holderView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlgSelect.cancel();
			}

		});

	}
}
