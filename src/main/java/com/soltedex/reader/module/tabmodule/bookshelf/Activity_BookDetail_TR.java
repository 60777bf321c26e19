/*
 * Shows the detail page of a fan work (同人) above a pull-to-refresh list of its discussions.
 * loadData asks BookDetailCommunityLogic for the work by the TrId intent extra, and the reply
 * reaches the shared handler. On its first 8001 message the handler stores the work and its first
 * discussions and calls bindData to fill the header, the media area and the web body. Pulling up
 * loads later discussion pages, and a matching broadcast reloads page one. Like and hate taps go
 * through LikeOrHateHelper, whose replies also reach the handler and update the counts through
 * updateLikeState, with liked, hated and page shared by all these callbacks.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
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

import com.base.util.ToastUtil;
import com.base.adapter.base.MultiItemTypeSupport;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.common.enums.LikeOrHateAction;
import com.soltedex.reader.common.enums.LikeOrHateStatus;
import com.soltedex.reader.common.enums.LikeOrHateType;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.helper.LikeOrHateHelper;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.entity.TongRen_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_Zan_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetailCommunityLogic;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.TongRenLogic;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_NewTongRen_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.adapter.DiscussionAdapter;
import com.soltedex.reader.module.widget.TouchImageViewActivity;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 同人作品详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class Activity_BookDetail_TR extends BaseActivity {

	/**
	 * Set to this activity in initView and used for toasts, loading dialogs, intents and the
	 * receiver registration.
	 */
	private Context context;
	/**
	 * Once liked or hated is true, canLikeOrHate blocks both the like and the hate button.
	 */
	private boolean liked = false;//是否点赞
	private boolean hated = false;//是否点踩
	/**
	 * Last discussion page requested: pull-up bumps it, ChatReceiver resets it to 1, and
	 * showDiscussions clears the adapter only while it is 1.
	 */
	private int page = 1;//评论页数
	/**
	 * Cleared after the first 8001 message, so later 8001 messages are read as discussion lists
	 * rather than as work details.
	 */
	private boolean firstLoad = true;//是否第一次载入，
	
	/**同人详情信息类*/
	private TongRen_Attribute_Entity tongRenInfo;
	/**
	 * Discussions that arrive with the work; bindData copies them behind a spacer row before
	 * showing them.
	 */
	private ArrayList<Disscusion_Attribute_Entity> discussions = new ArrayList<Disscusion_Attribute_Entity>();
	/**同人讨论逻辑层*/
	private BookDetailCommunityLogic discussionLoader;
	/**
	 * Used only to reload the work detail when onActivityResult gets an OK result for request code
	 * 2009.
	 */
	private TongRenLogic tongRenLogic;
	/**评论列表*/
	private DiscussionAdapter discussionAdapter;
	/**
	 * Screen density, used to turn 50dp into pixels for the empty list footer.
	 */
	private float density;
	/**点赞按钮*/
	private ImageView likeButton;
	/**踩按钮*/
	private ImageView hateButton;
	/**点赞按钮显示文字*/
	private TextView likeText;
	/**踩按钮显示文字*/
	private TextView hateText;
	private LikeOrHateHelper likeOrHateHelper;
	/**
	 * Like state taken from MyFancy in bindData and passed to LikeOrHateHelper with each like or
	 * hate tap.
	 */
	private LikeOrHateStatus likeStatus;
	/**
	 * Shares the work and also supplies the SSO handler that onActivityResult forwards results to.
	 */
	private ThirdPart_Share shareHelper;
	/**
	 * Registered in initView and unregistered in onDestroy, so each registration has a matching
	 * release.
	 */
	private ChatReceiver chatReceiver;
	private UserManager userManager;
	
	/**
	 * These annotated views are filled by ViewUtils.inject in initView and are null before that
	 * call.
	 */
	@ViewInject(R.id.Title__TextView) private TextView titleView;
	@ViewInject(R.id.GoBack__ImageButton) private ImageView goBackView;
	@ViewInject(R.id.sys_its_house_img) private ImageView shareView;
	
	/**同人主标题*/
	private TextView tongRenTitle;
	/**作者头像*/
	private ImageView authorAvatar;
	/**作者名字*/
	private TextView authorName;
	/**作者角色*/
	private TextView authorRole;
	/**原作名字*/
	private TextView bookName;
	/**发表时间*/
	private TextView createTime;
	/**评论条数*/
	private TextView replyCount;
	/**图标，神作、精品或无*/
	private ImageView typeIcon;
	/**内容图片*/
	private ImageView coverImage;
	/**返回上层按钮*/
	private RelativeLayout backLayout;
	/**分享*/
	private ImageView shareButton;
	/**内容*/
	private WebView contentWeb;

	/**
	 * Shown or hidden by the scroll listener set in bindData.
	 */
	@ViewInject(R.id.send_community_bottom) private RelativeLayout bottomBar;
	@ViewInject(R.id.sendcommunity_btn) private ImageButton sendButton;
	/**
	 * Must be injected before initHeaderView runs, because that method adds the header view to
	 * this list.
	 */
	@ViewInject(R.id.pull_refresh_scrollview_tongren) private PullToRefreshListView listView;
	@ViewInject(R.id.Title_Submit_txt) private TextView submitText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		context = this;
		// Order matters: inject fills listView, which initHeaderView needs, and initHeaderView
		// assigns contentWeb, which is configured further down.
		ViewUtils.inject(this);
		initHeaderView();
		density = getResources().getDisplayMetrics().density;
		// 50dp rounded to the nearest pixel: density 2.0 gives (int)(100 + 0.5) = 100, and density
		// 1.5 gives (int)75.5 = 75; an empty view of that height is added at the end of the list.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (50 * density + 0.5f));
		View footerView = new View(context);
		footerView.setLayoutParams(params);
		listView.getRefreshableView().addFooterView(footerView);
		
		userManager = UserManager.getInstance(this);
		shareView.setVisibility(View.VISIBLE);
		shareView.setImageResource(R.drawable.sys_share_normal);
		shareView.setEnabled(true);
		titleView.setVisibility(View.VISIBLE);
		goBackView.setVisibility(View.VISIBLE);
		// Only pulling up at the end of the list is enabled, and that pull drives the page loading
		// set up in bindData.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Both logic objects report through the handler field, which already exists because field
		// initializers run before onCreate.
		discussionLoader = new BookDetailCommunityLogic(this, handler);
		tongRenLogic = new TongRenLogic(this, handler);
		shareHelper = new ThirdPart_Share(this);
		
		contentWeb.getSettings().setJavaScriptEnabled(true);
		// 注册广播
		chatReceiver = new ChatReceiver();
		// 注册广播后要在相应的位置进行反注册
		context.registerReceiver(chatReceiver, new IntentFilter(
				"com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat"));
	}
	
	/**
	 * Inflates the header shown above the discussions and keeps its views in fields. It also
	 * creates likeOrHateHelper with the shared handler.
	 */
	protected void initHeaderView(){
		View headerView = getLayoutInflater().inflate(R.layout.bookdetail_tongren_detail, null);
		tongRenTitle = (TextView) headerView.findViewById(R.id.bookreview_detail_title);
		authorAvatar = (ImageView) headerView.findViewById(R.id.bookreview_adapter_auto_img);
		authorAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the author's user center, using the TrUserId of the work loaded by the
				// time of the tap.
				BookNavigator.openUserCenter(context, tongRenInfo.TrUserId, false);
			}
		});
		authorName = (TextView) headerView.findViewById(R.id.bookreview_adapter_auto_txt);
		authorRole = (TextView) headerView.findViewById(R.id.bookreview_adapter_level_txt);
		bookName = (TextView) headerView.findViewById(R.id.bookreview_adapter_bookname_txt);
		createTime = (TextView) headerView.findViewById(R.id.bookreview_adapter_time_txt);
		replyCount = (TextView) headerView.findViewById(R.id.bookreview_adapter_huifu_txt);
		typeIcon = (ImageView) headerView.findViewById(R.id.bookreview_adapter_type_img);
		coverImage = (ImageView) headerView.findViewById(R.id.bookdetail_tongren_img_top);
		likeButton = (ImageView) headerView.findViewById(R.id.bookreview_zan_img);
		hateButton = (ImageView) headerView.findViewById(R.id.bookreview_cai_img);
		likeText = (TextView) headerView.findViewById(R.id.book_zan_text);
		hateText = (TextView) headerView.findViewById(R.id.book_cai_text);
		// A single ButtonClickListener class serves like, hate, share and back, and tells them
		// apart by view id.
		likeButton.setOnClickListener(new ButtonClickListener());
		hateButton.setOnClickListener(new ButtonClickListener());
		likeOrHateHelper = new LikeOrHateHelper(this, handler);
		
		backLayout = (RelativeLayout) headerView.findViewById(R.id.setting_info_rl);
		shareButton = (ImageView) headerView.findViewById(R.id.booktongren_share_img);
		contentWeb = (WebView) headerView.findViewById(R.id.bookdetail_tongren_web);
		
		backLayout.setOnClickListener(new ButtonClickListener());
		shareButton.setOnClickListener(new ButtonClickListener());
		
		// The header is added as a list header, so it scrolls with the discussions and takes list
		// position 0.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.getRefreshableView().setHeaderDividersEnabled(false);
	}
	
	/**
	 * 根据是否处理数量、是否赞、是否踩更新状态
	 * @param isLike
	 * @param isLoad true为不处理数量，false为处理数量
	 * @param isHated
	 */
	private void updateLikeState(boolean isLike, boolean isLoad, boolean isHated){
		// Hate wins over like when both flags are true. With isLoad false the matching count is
		// bumped locally: TrLikeNums 5 plus a like reply gives 6 and the text 已赞6. With isLoad
		// true only the texts and icons are set.
		liked = isLike;
		hated = isHated;
		if(hated) {
			if(!isLoad){
				tongRenInfo.TrHateNums += 1;
			}
			likeText.setText("赞"+tongRenInfo.TrLikeNums);
			hateText.setText("已踩"+tongRenInfo.TrHateNums);
			hateButton.setImageResource(R.drawable.sys_hated_big);
		} else if(liked){
			if(!isLoad){
				tongRenInfo.TrLikeNums += 1;
			}
			likeText.setText("已赞"+tongRenInfo.TrLikeNums);
			hateText.setText("踩"+tongRenInfo.TrHateNums);
			likeButton.setImageResource(R.drawable.sys_liked_big);
		} else {
			likeText.setText("赞"+tongRenInfo.TrLikeNums);
			hateText.setText("踩"+tongRenInfo.TrHateNums);
		}
	}
	
	/**
	 * Runs once, from the first 8001 reply, after tongRenInfo and discussions are set. It wires
	 * the list listeners, fills the header, chooses the cover image or a media fragment, loads the
	 * web body and applies the stored like state.
	 */
	public void bindData() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			/**上拉加载*/
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request, so the first pull asks for page 2. An
				// empty user id is sent when no user is logged in.
				page += 1;
				discussionLoader.loadDiscussions("3", page + "", (userManager.getUser() == null ? "" : userManager.getUser().UserId), tongRenInfo.TrId, "");
			}
		});
		listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The bar hides while the first visible index plus the visible count is under 3,
				// that is, near the top of the list. For example, first 0 with 2 visible gives 2
				// and the bar hides, while first 1 with 3 visible gives 4 and the bar shows.
				if(firstVisibleItem + visibleItemCount < 3) {
					bottomBar.setVisibility(View.GONE);
				} else {
					bottomBar.setVisibility(View.VISIBLE);
				}
			}
		});
		titleView.setText(getString(tongRenInfo.getTitleTextId()));
		// Either status of "2" shows the badge, and the best-work icon wins when both are set. The
		// leading spaces shift the title text while the badge is shown.
		if("2".equals(tongRenInfo.TrBestStatus) || "2".equals(tongRenInfo.TrGoodStatus)) {
			typeIcon.setVisibility(View.VISIBLE);
			tongRenTitle.setText("         " + tongRenInfo.TrTitle);
			typeIcon.setImageResource("2".equals(tongRenInfo.TrBestStatus) ? R.drawable.bookdetail_tongren_shenzuo : R.drawable.bookdetail_tongren_jingping);
		} else {
			tongRenTitle.setText(tongRenInfo.TrTitle);
		}
		CommonHelper.loadImage(tongRenInfo.TrUserAvatar, authorAvatar);
		authorName.setText(tongRenInfo.TrUserNickName);
		authorRole.setText(tongRenInfo.TrUserRoleName);
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's own minimum size.
		Drawable drawable = getResources().getDrawable(tongRenInfo.getLevel());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		authorRole.setCompoundDrawables(drawable, null, null, null);
		authorRole.setCompoundDrawablePadding(10);
		bookName.setText("原作《" + tongRenInfo.TrBookName + "》");
		// Colors the text from 《 through 》. For 原作《X》 the indices are 2 and 4, so the span covers
		// [2, 5).
		SpannableStringBuilder style = new SpannableStringBuilder(bookName.getText().toString());
		style.setSpan(new ForegroundColorSpan(Color.rgb(94, 177, 253)), bookName.getText().toString().indexOf("《"), bookName.getText().toString().indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		bookName.setText(style);
		createTime.setText(tongRenInfo.TrCreateTime);
		// Types 4 and 6 get a media fragment in place of the cover image. Type 4 builds the music
		// fragment from the cover and the file path, and the other type here, 6, builds the video
		// fragment from the file path.
		if(tongRenInfo.TrType == 6 || tongRenInfo.TrType == 4) {
			//隐藏图片
			if(coverImage != null) coverImage.setVisibility(View.GONE);
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Fragment musicOrVideo;
			//添加Fragment
			if(tongRenInfo.TrType == 4) {
				//歌曲
				musicOrVideo = Fragment_TR_Music.newInstance(tongRenInfo.TrCover, tongRenInfo.TrFilePath);
				ft.add(R.id.bookdetail_tongren_musicorVideo, musicOrVideo);
				//显示
				ft.show(musicOrVideo);
			} else {
				//视频
				musicOrVideo = Fragment_TR_Video.newInstance(tongRenInfo.TrFilePath);
				ft.add(R.id.bookdetail_tongren_musicorVideo, musicOrVideo);
				//显示
				ft.show(musicOrVideo);
			}
			ft.commit();
		} else {
			// Any other type shows the file path as an image, and a tap opens it in
			// TouchImageViewActivity.
			CommonHelper.loadImage(tongRenInfo.TrFilePath, coverImage);
			
			coverImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TouchImageViewActivity.class);
					// The viewer loads the picture from its address, loaded here yet or not.
					intent.putExtra("filePath", tongRenInfo.TrFilePath);
					startActivity(intent);
				}
			});
		}
		
		// The width is the screen width in dp less 20: 1080 px at density 3 gives 360 - 20 = 340,
		// sent as &width=340. Any exception here, such as a null TrContentUrl, is swallowed and
		// the body is not loaded.
		try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = (int) (dm.widthPixels / dm.density) - 20;
            contentWeb.setHorizontalScrollBarEnabled(false);
            contentWeb.loadUrl(tongRenInfo.TrContentUrl.trim() + "&width=" + width);
        } catch (Exception e) {
        }
		
		replyCount.setText(tongRenInfo.TrReplyNums + "条");
		
		// The list starts with a blank entity whose DisAuthorSex of 2 makes showDiscussions use
		// the spacer layout for it. The discussions that came with the work follow it.
		ArrayList<Disscusion_Attribute_Entity> dissList = new ArrayList<Disscusion_Attribute_Entity>();
		Disscusion_Attribute_Entity dissEntity = new Disscusion_Attribute_Entity();
		dissEntity.DisAuthorSex = 2;
		dissList.add(dissEntity);
		if (discussions != null) {
			dissList.addAll(discussions);
		}
		showDiscussions(dissList);
		
		//是否已赞或踩
		switch(tongRenInfo.MyFancy) {
			// A MyFancy of 1 means liked, 2 means hated, and any other value means neither.
			case 1:
				liked = true;
				likeStatus = LikeOrHateStatus.Liked;
				break;
			case 2:
				hated = true;
				likeStatus = LikeOrHateStatus.Hated;
				break;
			default:
				likeStatus = LikeOrHateStatus.Nothing;
				break;
		}
		// isLoad true keeps the server's counts unchanged and only sets the texts and icons.
		updateLikeState(liked, true, hated);
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.bookdetail_tongren_activity_main;
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void loadData() {
		// Reads the work id from the TrId extra. The reply is handled in the handler, whose first
		// 8001 message triggers bindData.
		String trId = getIntent().getStringExtra("TrId");
		discussionLoader.loadTongRenDetail(trId);
	}
	
	@OnClick({2131493116, 2131493296, 2131493309, 2131493687, 2131493307, 2131492980, 2131493689})
	private void onBottomButtonClick(View v) {
		// Handles the injected bottom and title views by id. The title submit text and the share
		// image both fall through to sharing.
		switch (v.getId()) {
		case R.id.sendcommunity_btn:
			// Opens the discussion list with mType 3 and the work's id as TargetId.
			Intent intent = new Intent(context, Activity_Discussion_List.class);
			intent.putExtra("mType", 3);
			intent.putExtra("TargetId", tongRenInfo.TrId);
			startActivity(intent);

			break;
		case R.id.GoBack__ImageButton:
			finish();
			break;
		case R.id.Title_Submit_txt:
		case R.id.sys_its_house_img:
			try {
				// The share text uses the same format as the header share button. getShareUrl gets
				// 1 with the work id and 0 with the book id. Any exception is ignored, so a
				// failing tap does nothing.
				String shareTxt = "示例书城精彩小说同人推荐：《" + tongRenInfo.TrTitle + "》";
				String imgUrl = tongRenInfo.TrCover;
				String content = "和大家分享一篇精彩小说同人作品：" + tongRenInfo.TrTitle + ThirdPart_Share.getShareUrl(1, tongRenInfo.TrId) + " ,大爱！小说原作《" + 
						tongRenInfo.TrBookName + "》" + ThirdPart_Share.getShareUrl(0, tongRenInfo.TrBookId) + " 。@示例书城官微";
				shareHelper.share(1, shareTxt, shareTxt, tongRenInfo.TrId, imgUrl, content);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Handles replies from BookDetailCommunityLogic, TongRenLogic and LikeOrHateHelper on the
	 * looper of the thread that builds the activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, whatever its code, first hides the loading dialog and ends the list
			// refresh.
			CommonHelper.hideLoading(context);
			listView.onRefreshComplete();
			switch (msg.what) {
			
			/**
			 * 点赞
			 */
			case 2012:
				Book_Zan_Entity zanEntity = (Book_Zan_Entity) msg.obj;
				// A like reply marks the work liked and adds one to the like count.
				updateLikeState(true, false, false);
				break;
			
			/**
			 * 点踩
			 */
			case 2014:
				Book_Zan_Entity caiEntity = (Book_Zan_Entity) msg.obj;
				// A hate reply marks the work hated and adds one to the hate count.
				updateLikeState(false, false, true);
				break;
			
			/**
			 * 按返回的状态更新赞或踩
			 */
			case 2011:
				Book_Zan_Entity stateEntity = (Book_Zan_Entity) msg.obj;
				// Takes both flags from the reply; hate still wins in updateLikeState if both are
				// set.
				updateLikeState(stateEntity.isLike, false, stateEntity.isHate);
				break;
				
			/**
			 * 同人作品信息
			 */
			case 8001:
				// The first reply carries the work and its first discussions. Later replies are
				// cast to a discussion list and passed to showDiscussions.
				if(firstLoad) {
					//第一次添加头部
					tongRenInfo = ((BookDetail_NewTongRen_Response.TongRen_Return_Entity)msg.obj).TrInfo;
					discussions = ((BookDetail_NewTongRen_Response.TongRen_Return_Entity)msg.obj).TrDisList;
					bindData();
					firstLoad = false;
				} else {
					showDiscussions((ArrayList<Disscusion_Attribute_Entity>) msg.obj);
				}
				break;
			case -1001:
				ToastUtil.show((Activity)context, "网络连接异常或超时，请稍后再试！");
				break;
			case -1002:
				// -1002 shows the message text carried in msg.obj.
				ToastUtil.show((Activity)context, msg.obj.toString());
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// After an OK result for request 2009, shows the loading dialog and reloads the detail
			// through tongRenLogic.
			if(resultCode == RESULT_OK && requestCode == 2009) {
				CommonHelper.showLoading(context);
				tongRenLogic.loadDetail(tongRenInfo.TrId, (userManager.getUser() == null ? "" : userManager.getUser().UserId));
			}
			// The result for every request code is also offered to the share SDK, which acts only
			// if it has an SSO handler for that code. Exceptions here are swallowed.
			UMSsoHandler ssoHandler = shareHelper.getController().getConfig()
					.getSsoHandler(requestCode);
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {
		}
	}
	
	public void showDiscussions(
			ArrayList<Disscusion_Attribute_Entity> discussions) {
		// The first call creates the adapter from this list and the work's ids, so tongRenInfo
		// must already be set. Later calls clear the adapter while page is 1 and then append, so
		// page 1 replaces the rows and higher pages extend them.
		if (discussionAdapter == null) {

			MultiItemTypeSupport<Disscusion_Attribute_Entity> multi = new MultiItemTypeSupport<Disscusion_Attribute_Entity>() {
				@Override
				public int getViewTypeCount() {
					return 2;
				}

				@Override
				public int getLayoutId(int position,
						Disscusion_Attribute_Entity source) {
					// A DisAuthorSex of 2 marks the spacer row that bindData puts first.
					return source.DisAuthorSex == 2 ? R.layout.taolun_adapter_lever_space
							: R.layout.bookdetail_circle_adapter;
				}

				@Override
				public int getItemViewType(int position,
						Disscusion_Attribute_Entity source) {
					return 2;
				}
			};
			// 新的适配器
			discussionAdapter = new DiscussionAdapter(this, discussions,
					multi, 3, tongRenInfo.TrId, tongRenInfo.TrBookId, tongRenInfo.TrBookName);
			listView.setAdapter(discussionAdapter);
		} else {
			if (page == 1)
				discussionAdapter.clear();
			discussionAdapter.addData(discussions);
		}

	}
	
	public class ButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				
			/**
			 * 点赞
			 */
			case R.id.bookreview_zan_img:
				// Like and hate both pass canLikeOrHate first and then need a logged-in user.
				// Without a user the login screen opens and no request is sent.
				if(canLikeOrHate()){
					if(userManager.getUser() == null) {
						BookNavigator.openLogin(context);
					} else {
						CommonHelper.showLoading(context);
						// Shows the loading dialog; the handler hides it when the next message
						// arrives.
						likeOrHateHelper.likeOrHate(LikeOrHateType.TR, tongRenInfo.TrId, LikeOrHateAction.Like, likeButton, likeStatus);
					}
				}
				break;
			
			/**
			 * 点踩
			 */
			case R.id.bookreview_cai_img:
				if(canLikeOrHate()) {
					if(userManager.getUser() == null) {
						BookNavigator.openLogin(context);
					} else {
						CommonHelper.showLoading(context);
						likeOrHateHelper.likeOrHate(LikeOrHateType.TR, tongRenInfo.TrId, LikeOrHateAction.Hate, hateButton, likeStatus);
					}
				}
				break;
				
			/**
			 * 分享
			 */
			
			case R.id.booktongren_share_img:
				try {
					String shareTxt = "示例书城精彩小说同人推荐：《" + tongRenInfo.TrTitle + "》";
					String imgUrl = tongRenInfo.TrCover;
					String content = "和大家分享一篇精彩小说同人作品：" + tongRenInfo.TrTitle + ThirdPart_Share.getShareUrl(1, tongRenInfo.TrId) + " ,大爱！小说原作《" + 
											tongRenInfo.TrBookName + "》" + ThirdPart_Share.getShareUrl(0, tongRenInfo.TrBookId) + " 。@示例书城官微";
					shareHelper.share(1, shareTxt, shareTxt, tongRenInfo.TrId, imgUrl, content);
				} catch (Exception e) {
				}
				break;
			
			/**
			 * 返回上一层
			 */
			case R.id.setting_info_rl:
				
				finish();
				break;
				
			}
		}
		
	}
	
	/**
	 * 是否能继续点赞或踩
	 * @return
	 */
	private boolean canLikeOrHate() {
		//无论是未赞未踩，还是已赞未踩，还是未赞已踩，点赞、点踩同样处理
		if(liked) {
			// liked is checked first, so the liked toast shows if both flags are set.
			ToastUtil.show((Activity)context, "您已经赞过了！");
			return false;
		} else if(hated) {
			ToastUtil.show((Activity)context, "您已经踩过了！");
			return false;
		} else return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView.
		context.unregisterReceiver(chatReceiver);
	}
	
	/**
	 * 接受动态更新数据的广播
	 *
	 */
	private class ChatReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Resets to page 1 so showDiscussions clears the list before adding the reloaded first
			// page.
			page = 1;
			discussionLoader.loadDiscussions("3", page + "", (userManager.getUser() == null ? "" : userManager.getUser().UserId), tongRenInfo.TrId, "");
		}

	}
	
	private byte[] bitmapToBytes(Bitmap bitmap){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compresses the bitmap as JPEG at quality 100 into memory and returns the bytes.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] byteArray = baos.toByteArray();
		return byteArray;
	}

}
