/*
 * Shows one fan work in full and the discussion under it. initData asks BookDetail_Data_Logic for
 * the work named by the "TrId" intent extra. The reply reaches mHandel, and initFirstData then
 * fills the list header: author, title badge, original book, a music or video fragment or a cover
 * image, and the web body. It also seeds the discussion list. After that, pull-up paging and the
 * refresh broadcast request more pages into addData. Like and dislike taps go through
 * Global__Logic, and their replies update the counts in setZan. mEntity, mPage and mIsFirst are
 * shared by all of these paths.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.base.MultiItemTypeSupport;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.enums.LikeOrHateAction;
import com.soltedex.reader.common.enums.LikeOrHateStatus;
import com.soltedex.reader.common.enums.LikeOrHateType;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.Global__Logic;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.entity.TongRen_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.bookreview.Activity_Discussion_List;
import com.soltedex.reader.module.tabmodule.bookshelf.Adapter.Community_Adapter;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_Zan_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.Book_Action_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_NewTongRen_Response;
import com.soltedex.reader.module.widget.TouchImageViewActivity;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 同人作品详情界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class Activity_BookDetail_TR extends BaseActivity {

	/**
	 * Holds this activity; it is cast back to Activity wherever a toast is shown.
	 */
	private Context mContext;
	/**
	 * Set only from the first successful info reply in mHandel. The pager, the broadcast refresh,
	 * the adapter and every click handler read it after that.
	 */
	private TongRen_Attribute_Entity mEntity;
	private BookDetail_Data_Logic mSend_Logic;
	@ViewInject(R.id.Title_Submit_txt)
	private TextView mShare;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.sendcommunity_btn)
	private ImageButton send_btn;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.sys_its_house_img)
	private ImageView mShare_top_img;
	@ViewInject(R.id.send_community_bottom)
	private RelativeLayout community_bottom;
	@ViewInject(R.id.pull_refresh_scrollview_tongren)
	private PullToRefreshListView mPullToRefresh;

	/**
	 * These views belong to the inflated list header, not the activity layout, so initHeadView
	 * finds them by hand instead of injecting them.
	 */
	private TextView mSPTitle, mAuto, mLevel, mBookName, mTime, mHuiFu,
			mZanText, mCaiText;
	private ImageView  mCaiImage,
			mZanImgage;
	private ImageView mAutoImg, mType, mTopImage;
	/**
	 * Screen density, used in initViews to turn the 50dp footer height into pixels.
	 */
	private float scale;
	private Book_Action_Logic mLogic;
	/**
	 * Local record of the user's vote. IsZanOrCai refuses a second vote when either flag is set.
	 */
	private boolean mIsZan = false;
	private boolean mIsCai = false;
	/**
	 * Discussion page number. A pull-up adds one before requesting, the broadcast resets it to 1,
	 * and addData treats 1 as "replace the rows".
	 */
	private int mPage = 1;
	/**
	 * Decides how a COMMUNITY_DATA_GET_SUSSESSFUL payload is read: the first one holds info plus
	 * discussions, later ones are a bare discussion list.
	 */
	private boolean mIsFirst = true;
	private ArrayList<Disscusion_Attribute_Entity> firstList = new ArrayList<Disscusion_Attribute_Entity>();
	private ThirdPart_Share mThirdLogic;
	private Community_Adapter mAdapter;
	private RefreshBroadcastReceiver mBroadcastReceiver;
	private RelativeLayout info_rl;
	private ImageView mShare_img;
	private WebView mView;
	/**
	 * Worked out once in initFirstData from MyFancy, then passed with every like or dislike
	 * request.
	 */
	private LikeOrHateStatus likeOrHateStatus;
	private Global__Logic likeOrHate_Logic;
	private AppSP mSharePreferences;

	@SuppressLint("HandlerLeak")
	private Handler mHandel = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, success or failure, first hides the progress dialog and ends any
			// pull-up in progress.
			GlobalMethods.closeProgress(mContext);
			mPullToRefresh.onRefreshComplete();
			switch (msg.what) {
			case ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL:
				if (mIsFirst) {
					// Example: on the first reply obj is a TongRen_Return_Entity, so TrInfo
					// becomes mEntity and TrDisList becomes the first page; a later reply is cast
					// straight to a list.
					mEntity = ((BookDetail_NewTongRen_Response.TongRen_Return_Entity) msg.obj).TrInfo;
					firstList = ((BookDetail_NewTongRen_Response.TongRen_Return_Entity) msg.obj).TrDisList;
					initFirstData();
					// Cleared only after initFirstData, so every later list reply takes the append
					// path.
					mIsFirst = false;
				} else {
					addData((ArrayList<Disscusion_Attribute_Entity>) msg.obj);
				}
				break;
			// Vote state sent back by the server. isInit is true, so the counts are shown as
			// received and not bumped.
			case 2011:
				Book_Zan_Entity zanEntity = (Book_Zan_Entity) msg.obj;
				setZan(zanEntity.isLike, true, zanEntity.isHate);
				break;
			// 点赞成功
			case 2012:
				// Marks the work liked and adds one to the shown like count, without reloading the
				// work.
				Book_Zan_Entity entity = (Book_Zan_Entity) msg.obj;
				setZan(true, false, false);
				break;
			case 2014:
				// Marks the work disliked and adds one to the shown dislike count.
				Book_Zan_Entity entity_cai = (Book_Zan_Entity) msg.obj;
				setZan(false, false, true);
				break;
			case ConstantKeys.MSG_FAIL_MSG:
				// For this code obj carries the server's message text.
				ToastUtil.showToast((Activity) mContext, msg.obj.toString());
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				break;
			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint({ "SetJavaScriptEnabled"})
	@Override
	protected void initViews() {
		mContext = this;
		// Fills the @ViewInject fields; initHeadView needs mPullToRefresh to exist, so injection
		// has to come first.
		ViewUtils.inject(this);
		initHeadView();
		scale = getResources().getDisplayMetrics().density;
		// Blank 50dp footer. Example: density 2 gives 50*2+0.5 = 100.5, which truncates to 100 px;
		// the +0.5 rounds to the nearest pixel.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) (50 * scale + 0.5f));
		View view = new View(mContext);
		view.setLayoutParams(lp);
		mPullToRefresh.getRefreshableView().addFooterView(view);
		mSharePreferences = AppSP.getInstance(this);
		mShare_top_img.setVisibility(View.VISIBLE);
		mShare_top_img.setImageResource(R.drawable.sys_share_normal);
		mShare_top_img.setEnabled(true);
		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);
		// Only pull-up is enabled, matching the empty onPullDownToRefresh below.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mSend_Logic = new BookDetail_Data_Logic(this, mHandel);
		mLogic = new Book_Action_Logic(this, mHandel);
		mThirdLogic = new ThirdPart_Share(this);
		// mView comes from the header, so this line only works after initHeadView.
		mView.getSettings().setJavaScriptEnabled(true);
		mBroadcastReceiver = new RefreshBroadcastReceiver();
		// Each broadcast with this action reloads page 1 of the discussions; the receiver is
		// removed again in onDestroy.
		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(
				"com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat"));
	}

	protected void initHeadView() {
		// Inflated without a parent and added as a list header, so the whole detail block scrolls
		// with the discussions.
		View headView = getLayoutInflater().inflate(
				R.layout.bookdetail_tongren_detail, null);
		mSPTitle = (TextView) headView.findViewById(R.id.bookreview_detail_title);
		mAutoImg = (ImageView) headView
				.findViewById(R.id.bookreview_adapter_auto_img);
		mAutoImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the author's page; this needs mEntity to have been loaded.
				JumpLogic.JumpToItsCenter(mContext, mEntity.TrUserId, false);
			}
		});
		mAuto = (TextView) headView
				.findViewById(R.id.bookreview_adapter_auto_txt);
		mLevel = (TextView) headView
				.findViewById(R.id.bookreview_adapter_level_txt);
		mBookName = (TextView) headView
				.findViewById(R.id.bookreview_adapter_bookname_txt);
		mTime = (TextView) headView
				.findViewById(R.id.bookreview_adapter_time_txt);
		mHuiFu = (TextView) headView
				.findViewById(R.id.bookreview_adapter_huifu_txt);
		mType = (ImageView) headView
				.findViewById(R.id.bookreview_adapter_type_img);
		mTopImage = (ImageView) headView
				.findViewById(R.id.bookdetail_tongren_img_top);
		mZanImgage = (ImageView) headView
				.findViewById(R.id.bookreview_zan_img);
		mCaiImage = (ImageView) headView.findViewById(R.id.bookreview_cai_img);
		mZanText = (TextView) headView.findViewById(R.id.book_zan_text);
		mCaiText = (TextView) headView.findViewById(R.id.book_cai_text);
		// One listener class serves all four header buttons and picks the action by view id.
		mZanImgage.setOnClickListener(new ClickListener());
		mCaiImage.setOnClickListener(new ClickListener());
		likeOrHate_Logic = new Global__Logic(this, mHandel);
		info_rl = (RelativeLayout) headView
				.findViewById(R.id.setting_info_rl);
		mShare_img = (ImageView) headView.findViewById(R.id.booktongren_share_img);
		mView = (WebView) headView.findViewById(R.id.bookdetail_tongren_web);
		info_rl.setOnClickListener(new ClickListener());
		mShare_img.setOnClickListener(new ClickListener());
		mPullToRefresh.getRefreshableView().addHeaderView(headView);
		mPullToRefresh.getRefreshableView().setHeaderDividersEnabled(false);
	}

	/**
	 * isInit true shows the server counts as they are; false means a vote just succeeded, so the
	 * matching count goes up by one. Example: TrLikeNums 5 and setZan(true, false, false) gives 6
	 * and "已赞6". The dislike branch is checked first, so if both flags are set the work shows as
	 * disliked.
	 */
	private void setZan(boolean isZan, boolean isInit, boolean isCai) {
		mIsZan = isZan;
		mIsCai = isCai;
		if (mIsCai) {
			if (!isInit) mEntity.TrHateNums++;
			mZanText.setText("赞" + mEntity.TrLikeNums);
			mCaiText.setText("已踩" +mEntity.TrHateNums);
			mCaiImage.setImageResource(R.drawable.sys_hated_big);
		} else if (mIsZan) {
			if (!isInit) mEntity.TrLikeNums++;
			mZanText.setText("已赞" +mEntity.TrLikeNums);
			mCaiText.setText("踩"+ mEntity.TrHateNums);
			mZanImgage.setImageResource(R.drawable.sys_liked_big);
		} else {
			mZanText.setText("赞"+mEntity.TrLikeNums);
			mCaiText.setText("踩"+mEntity.TrHateNums);
		}

	}

	/**
	 * Runs once, after mHandel has stored mEntity and firstList. It wires paging and scrolling,
	 * fills the header, and seeds the adapter.
	 */
	public void initFirstData() {
		mPullToRefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page number goes up before the request, so the first pull-up asks
						// for page 2. An empty user id is sent when nobody is logged in.
						mPage++;
						mSend_Logic.GetCommunityList("3",mPage + "", mSharePreferences
								.getLoginUserEntity() == null ? "" : mSharePreferences
								.getLoginUserEntity().UserId, mEntity.TrId,"");
					}
				});

		mPullToRefresh.getRefreshableView().setOnScrollListener(
				new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Positions include the header and the spacer row. Example:
						// firstVisibleItem 0 with 3 visible items gives 3, so the bar shows; with
						// 2 visible items it stays hidden.
						if (firstVisibleItem + visibleItemCount >= 3) {
							community_bottom
									.setVisibility(View.VISIBLE);
						} else {
							community_bottom
									.setVisibility(View.GONE);
						}
					}
				});

		mTitle.setText(getString(mEntity.getTitleTextId()));
		// A badge appears if either status is "2", and the best badge wins when both are. The
		// leading spaces leave room for the badge image in front of the title.
		if ("2".equals(mEntity.TrBestStatus) || "2".equals(mEntity.TrGoodStatus)) {
			mType.setVisibility(View.VISIBLE);
			mSPTitle.setText("         " + mEntity.TrTitle);
			mType.setImageResource("2".equals(mEntity.TrBestStatus) ? R.drawable.bookdetail_tongren_shenzuo
					: R.drawable.bookdetail_tongren_jingping);
		} else {
			mSPTitle.setText(mEntity.TrTitle);
		}
		GlobalMethods.setImageView(mEntity.TrUserAvatar, mAutoImg);
		mAuto.setText(mEntity.TrUserNickName);
		mLevel.setText(mEntity.TrUserRoleName);
		Drawable opinion = getResources().getDrawable(mEntity.getLevel());
		// Bounds are needed because setCompoundDrawables draws with the drawable's own bounds,
		// which are empty for a freshly loaded drawable.
		opinion.setBounds(0, 0, opinion.getMinimumWidth(),
				opinion.getMinimumHeight());
		mLevel.setCompoundDrawables(opinion, null, null, null);
		mLevel.setCompoundDrawablePadding(10);
		mBookName.setText("原作《" + mEntity.TrBookName + "》");
		SpannableStringBuilder style = new SpannableStringBuilder(mBookName
				.getText().toString());
		// Colours from 《 through 》. Example: TrBookName "AB" gives "原作《AB》", so the span runs from
		// index 2 to 6 exclusive and covers the brackets too.
		style.setSpan(
				new ForegroundColorSpan(Color.rgb(94, 177, 253)),
				mBookName.getText().toString().indexOf("《"),
				mBookName.getText().toString().indexOf("》") + 1,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mBookName.setText(style);
		mTime.setText(mEntity.TrCreateTime);
		// TrType 4 adds a music fragment with the cover and file, 6 adds a video fragment, and any
		// other type shows TrFilePath as a tappable image.
		if (mEntity.TrType == 6 || mEntity.TrType == 4) {
			if (mTopImage != null) mTopImage.setVisibility(View.GONE);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			if (mEntity.TrType == 4) {
				Fragment_TR_Music musicFragment = Fragment_TR_Music
						.newInstance(mEntity.TrCover, mEntity.TrFilePath);
				ft.add(R.id.bookdetail_tongren_musicorVideo, musicFragment);
				ft.show(musicFragment);
			} else {
				Fragment_TR_Video videoFragment = Fragment_TR_Video
						.newInstance(mEntity.TrFilePath);
				ft.add(R.id.bookdetail_tongren_musicorVideo, videoFragment);
				ft.show(videoFragment);
			}
			ft.commit();
		} else {
			GlobalMethods.setImageView(mEntity.TrFilePath, mTopImage);
			mTopImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(mContext,
							TouchImageViewActivity.class);
					// The viewer loads the picture from its address, loaded here yet or not.
					it.putExtra("filePath", mEntity.TrFilePath);
					startActivity(it);
				}
			});
		}

		try {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Screen width in dp minus 20. Example: 1080 px at density 3 gives 360 - 20 = 340. It
			// is added with "&", so it joins a query string already in TrContentUrl.
			int width = (int) ((dm.widthPixels / dm.density) - 20);// 适应手机分辨率
			mView.setHorizontalScrollBarEnabled(false);
			mView.loadUrl(mEntity.TrContentUrl.trim() + "&width=" + width);
		} catch (Exception e) {
		}
		mHuiFu.setText(mEntity.TrReplyNums+"条");
		// Row 0 is always a spacer marked with DisAuthorSex "2". The server's first page follows
		// it, or nothing if firstList is null.
		ArrayList<Disscusion_Attribute_Entity> tempList = new ArrayList<Disscusion_Attribute_Entity>();
		Disscusion_Attribute_Entity entity = new Disscusion_Attribute_Entity();
		entity.DisAuthorSex = "2";
		tempList.add(entity);
		if (firstList != null) {
			tempList.addAll(firstList);
		}
		addData(tempList);
		// MyFancy 1 means already liked, 2 means already disliked, anything else means no vote
		// yet.
		switch (mEntity.MyFancy) {
		case 1:
			mIsZan = true;
			likeOrHateStatus = LikeOrHateStatus.Liked;
			break;
		case 2:
			mIsCai = true;
			likeOrHateStatus = LikeOrHateStatus.Hated;
			break;
		default:
			likeOrHateStatus = LikeOrHateStatus.Nothing;
			break;
		}
		// isInit is true, so the counts from the server are shown unchanged.
		setZan(mIsZan, true, mIsCai);
	}

	@Override
	protected void initData() {
		// Needs mSend_Logic from initViews; the reply goes to mHandel and then to initFirstData.
		String trId = getIntent().getStringExtra("TrId");
		mSend_Logic.GetTongRenInfo(trId);
	}

	@OnClick({ 2131296295, 2131298646, 2131297000, 2131296387, 2131296956,
			2131298634, 2131298780 })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.sys_its_house_img:
		case R.id.Title_Submit_txt:
			try {
				// Builds the same share title and text as the header share icon in ClickListener.
				String title = "不可能de世界精彩小说同人推荐："+"《"+mEntity.TrTitle+"》";
				String url = mEntity.TrCover;
				String text = "和大家分享一篇精彩小说同人作品："+mEntity.TrTitle +ThirdPart_Share.getUrl(1, mEntity.CommentId) +" ,大爱！小说原作《"+mEntity.TrBookName+"》"+ThirdPart_Share.getUrl(0, mEntity.TrBookId)+" 。@不可能的世界官微";
				mThirdLogic
						.Share(1, title, title, mEntity.CommentId, url, text);
			} catch (Exception e) {
			}
			
			break;
		case R.id.GoBack__ImageButton:
			finish();
			break;
		case R.id.sendcommunity_btn:
			// Opens the discussion list for this work with type 3, the same type passed to
			// Community_Adapter and to GetCommunityList.
			Intent it = new Intent(mContext, Activity_Discussion_List.class);
			it.putExtra("mType", 3);
			it.putExtra("TargetId", mEntity.TrId);
			startActivity(it);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// On an OK result for request 2009, asks the server again whether the user has voted;
			// the reply is handled in mHandel.
			if (requestCode == 2009) {
				try {
					GlobalMethods.showProgress(mContext);
					mLogic.IsUserZan(
							mEntity.TrId,
							mSharePreferences.getLoginUserEntity() != null ? mSharePreferences
									.getLoginUserEntity().UserId : "");
				} catch (Exception e) {
				}

			}
		}
	}

	/**
	 * The first call builds the adapter, and it reads mEntity, so mEntity must be set before then.
	 * Later calls append, but when mPage is 1 (after a broadcast refresh) the old rows are replaced
	 * by the spacer row first.
	 */
	public void addData(ArrayList<Disscusion_Attribute_Entity> list) {
		// The first call builds the adapter from the list it is given, the spacer plus page one,
		// and passes the work's ids to it.
		if (mAdapter == null) {
			MultiItemTypeSupport<Disscusion_Attribute_Entity> support = new MultiItemTypeSupport<Disscusion_Attribute_Entity>() {

				@Override
				public int getLayoutId(int position,
						Disscusion_Attribute_Entity ent) {

					if (ent.DisAuthorSex == "2") {
						return R.layout.taolun_adapter_lever_space;
					} else {
						return R.layout.bookdetail_circle_adapter;
					}
				}

				@Override
				public int getItemViewType(int position,
						Disscusion_Attribute_Entity entity) {

					return 2;

				}

				@Override
				public int getViewTypeCount() {

					return 2;
				}
			};
			mAdapter = new Community_Adapter(this, list, support, 3,
					mEntity.TrId, mEntity.TrBookId, mEntity.TrBookName);
			mPullToRefresh.setAdapter(mAdapter);
		} else {
			if (mPage == 1) {
				mAdapter.clear();
				Disscusion_Attribute_Entity space = new Disscusion_Attribute_Entity();
				space.DisAuthorSex = "2";
				mAdapter.add(space);
			}
			// Page 1 lands after the fresh spacer; later pages are appended to the rows already
			// shown.
			mAdapter.addAll(list);
		}
	}

	/**
	 * Returns true only when no vote is recorded locally; otherwise it shows a toast naming the
	 * earlier vote.
	 */
	private boolean IsZanOrCai() {
		if (mIsZan) {
			ToastUtil.showToast((Activity) mContext, "您已经赞过了！");
			return false;
		} else if (mIsCai) {
			ToastUtil.showToast((Activity) mContext, "您已经踩过了！");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Handles the header's share, like and dislike buttons.
	 */
	public class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.booktongren_share_img:
				try {
					String title = "不可能de世界精彩小说同人推荐："+"《"+mEntity.TrTitle+"》";
					String url = mEntity.TrCover;
					String text = "和大家分享一篇精彩小说同人作品："+mEntity.TrTitle +ThirdPart_Share.getUrl(1, mEntity.CommentId) +" ,大爱！小说原作《"+mEntity.TrBookName+"》"+ThirdPart_Share.getUrl(0, mEntity.TrBookId)+" 。@不可能的世界官微";
					mThirdLogic
							.Share(1, title, title, mEntity.CommentId, url, text);
				} catch (Exception e) {
				}
				break;
			case R.id.bookreview_zan_img:
				// The already-voted check comes before the login check, so a user who has voted
				// gets the toast rather than the login screen.
				if (!IsZanOrCai()) return;
				if (mSharePreferences.getLoginUserEntity() == null) {
					JumpLogic.JumpToLoginActivityForResult(mContext);
					return;
				}
				GlobalMethods.showProgress(mContext);
				// Sends the tapped image and the current status along with the like; the server's
				// reply comes back through mHandel.
				likeOrHate_Logic.LikeOrHateAction(LikeOrHateType.TR,
						mEntity.TrId, LikeOrHateAction.Like, mZanImgage,
						likeOrHateStatus);
				break;
			case R.id.bookreview_cai_img:
				if (!IsZanOrCai()) return;
				if (mSharePreferences.getLoginUserEntity() == null) {
					JumpLogic.JumpToLoginActivityForResult(mContext);
					return;
				}
				GlobalMethods.showProgress(mContext);
				// Same as the like path, but with the Hate action and the dislike image.
				likeOrHate_Logic.LikeOrHateAction(LikeOrHateType.TR,
						mEntity.TrId, LikeOrHateAction.Hate, mCaiImage,
						likeOrHateStatus);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Resets paging to page 1, so the reply goes through addData's replace path and the list is
	 * rebuilt from a new spacer.
	 */
	private class RefreshBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			mPage = 1;
			mSend_Logic.GetCommunityList("3",mPage + "", mSharePreferences
					.getLoginUserEntity() == null ? "" : mSharePreferences
					.getLoginUserEntity().UserId, mEntity.TrId,"");
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initViews.
		mContext.unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.bookdetail_tongren_activity_main;
	}
	
	
    private byte[] Bitmap2Bytes(Bitmap bm) {  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
        return baos.toByteArray();  
    }  

}
