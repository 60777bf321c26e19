/*
 * Builds the savant-city home screen: a pull list of book reviews under an inflated header with
 * the user's savant stats, a horizontal grid of savants, and a right-hand drawer of privileges and
 * review-check entries. initViews binds views and listeners, and initData seeds the list with a
 * spacer row, requests the index data and registers a broadcast receiver. Savant__Logic reports
 * every result through mHandler, which fills the header, grid, drawer and list. Page number mPage
 * and sort state mState are shared by the pull listener, the two mirrored radio groups, the
 * receiver and the handler. Any request for page 1 makes addBookReviewData replace the list, while
 * higher pages append to it.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.base.util.DeviceUtil;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Adapter.SavantIndexAdapter;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_Index_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_Info_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_Index_BookReview_Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 贤者之城首页
 */
public class Activity_SavantCity_Index extends BaseActivity
{

	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mGoBack;

	@ViewInject(R.id.SavantBookReviewPullToRefreshListView)
	private PullToRefreshListView mPullToRefreshListView;

	@ViewInject(R.id.savant_index_no_network)
	private View mNoNetWorkView;

	private Savant__Logic mLogic;

	private AppSP mSharedPreferences;

	private Context mContext;

	/**
	 * Page of reviews last requested. A pull raises it, a sort change or follow broadcast resets
	 * it to 1, and the handler lowers it again when a pending next-page load fails.
	 */
	private int mPage = 1;
	// A pull for the next page is on its way; the handler also hears the index request's failures.
	private boolean mLoadingMore = false;

	/**
	 * Sort of the review list: 1, 2 or 3, set by either radio group. The expression (mState - 1) *
	 * 2 turns it back into a child index, so the code expects each group's buttons at children 0,
	 * 2 and 4.
	 */
	private int mState = 1;

	/**
	 * Header inflated in initHeadView and added to the list. Its top offset drives changedAlpha.
	 */
	private LinearLayout headView;

	private ImageView hGoBack, hTaolun, hInfo, hWorkspace, showUserInfo;

	private TextView hTitle, userName, userRoleName, userExperience, add_savant, topBookreview, topBookreviewnum, perfectBookreview, perfectBookreviewnum;

	private TextView recommend, recommendnum, score, scorenum, fans, fansnum, check, checknum, checkRight, checkRightnum;

	private TextView checkFail, checkFailnum, bookreview, bookreviewnum, savantNum, showSavants;

	private RoundImageView userAvatar;

	private View head_infoline, popView, pop2View;

	private LinearLayout head_info1, head_info2;

	private SavantIndexAdapter indexAdapter;

	private ProgressBar experience_img;

	private GridView savantsList;

	/**
	 * Filled by the index result and passed to the savant list screen. It is null until the first
	 * success, and the header's show-savants link does nothing while it is null.
	 */
	private int[] savantNums;

	private int savanttotalnum;

	private QuickAdapter<Savant_Info_Entity> savantInfoAdapter;

	private PopupWindow pop, pop2;

	private RadioGroup bookreview_rg;

	private RelativeLayout info_rl;

	/**
	 * Grid column width in pixels, 55dp converted in initData.
	 */
	private float m_Width;

	/**
	 * Gap between grid columns in pixels, 10dp converted in initData.
	 */
	private float mSpaceWidth;

	private DrawerLayout mDrawerLayout;

	private ImageView userInfodetail;

	@ViewInject(R.id.xzzc_workspace)
	private ImageView workspace;

	@ViewInject(R.id.savant_indextop_rg)
	private RadioGroup top_rg;

	@ViewInject(R.id.common_title_bar_rl)
	private RelativeLayout top_rl;

	@ViewInject(R.id.savant_index_sendbookreview)
	private TextView savant_sendbookreview;

	@ViewInject(R.id.savant_workspace_next_rl)
	private LinearLayout workspace_next_rl;

	@ViewInject(R.id.savant_workspace_need_rl)
	private LinearLayout workspace_need_rl;

	@ViewInject(R.id.savant_workspace_current_rl)
	private LinearLayout workspace_current_rl;

	@ViewInject(R.id.savant_workspace_privilegelist)
	private ListView privilegelist;

	@ViewInject(R.id.savant_workspace_checknewbook)
	private TextView workspace_checknewbook;

	@ViewInject(R.id.savant_workspace_checkbookreview)
	private TextView workspace_checkbookreview;

	/**
	 * Drawer tab whose title is highlighted. It starts as the need tab to match the list shown
	 * first.
	 */
	private LinearLayout currunt_ll;

	/**
	 * Privileges of the current rank, refilled by initWorkSpace and shown by the current tab.
	 */
	private ArrayList<String> curruntPrivilege = new ArrayList<String>();

	/**
	 * Privileges of the next rank, or a single message for the top rank.
	 */
	private ArrayList<String> nextPrivilege = new ArrayList<String>();

	/**
	 * Requirement lines for the next rank, rebuilt by initHeadData from UpGrade.
	 */
	private ArrayList<String> needPrivilege;

	private QuickAdapter<String> workSpaceAdapter;

	private Personal_Info_Entity myInfo;

	/**
	 * Taken from the savant info and passed to the send-review screen.
	 */
	private int myRecommendTimes;

	/**
	 * True until the index first loads. While it is true, a network failure shows the no-network
	 * overlay instead of a toast.
	 */
	private boolean mIsFirstRequest = true;
	
	@Override
	protected int getLayoutID()
	{
		return R.layout.activity_savantcity_index;
	}

	@Override
	protected void initViews()
	{
		// Injection must run first. Every @ViewInject field below is null until it does.
		ViewUtils.inject(this);
		mContext = this;
		mGoBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("贤者之城");
		mDrawerLayout = (DrawerLayout) findViewById(R.id.savant_index_dramerLayout);
		// The logic object posts its results to mHandler, so the handler field must already be
		// set. It is, as a field initializer.
		mLogic = new Savant__Logic(mContext, mHandler);
		mSharedPreferences = AppSP.getInstance(mContext);
		// Null when no user is logged in. Every request then sends an empty user id.
		myInfo = mSharedPreferences.getLoginUserEntity();
		currunt_ll = workspace_need_rl;
		initHeadView();
		initPopwindow();
		initPopwindow2();
		// The header carries its own back button and title, because the fixed top bar stays hidden
		// until the list is scrolled.
		hGoBack.setVisibility(View.VISIBLE);
		hTitle.setVisibility(View.VISIBLE);
		hTitle.setText("贤者之城");
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);// 禁止打开侧拉布局
		mPullToRefreshListView.getRefreshableView().addHeaderView(headView);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// The page is raised before the request. If the request fails, the handler lowers
				// it again so the next pull retries the same page.
				mPage++;
				mLoadingMore = true;
				mLogic.getSavantIndexBookReview(myInfo == null ? "" : myInfo.UserId, mPage, mState);
			}
		});
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// two header rows precede the adapter items
				if (position < 2)
				{
					return;
				}
				// Maps list position to adapter index; for example, position 2 is item 0.
				Savant_BookReview_Entity entity = indexAdapter.getItem(position - 2);
				// Spacer rows carry no review to open.
				if (entity.IsSpace)
				{
					return;
				}
				JumpLogic.JumpToBookReviewDetail(mContext, entity.CommentId);
			}
		});
		mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// The header's top goes negative as it scrolls up, so negating it gives the pixels
				// scrolled. For example, a top of -120 gives 120.
				int scrolledY = -headView.getTop();
				changedAlpha(scrolledY);
			}
		});
		top_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
				case R.id.savant_indextop_defail:
					mState = 1;
					break;
				case R.id.savant_indextop_more:
					mState = 2;
					break;
				case R.id.savant_indextop_hot:
					mState = 3;
					break;
				default:
					break;
				}
				((RadioButton) bookreview_rg.getChildAt((mState - 1) * 2)).setChecked(true);
				// Back to page 1 so the result replaces the list instead of appending to it.
				mPage = 1;
				GlobalMethods.showProgress(mContext);
				mLogic.getSavantIndexBookReview(myInfo == null ? "" : myInfo.UserId, mPage, mState);
			}
		});

		// An empty click listener makes the overlay consume taps so they do not reach the list
		// beneath it.
		mNoNetWorkView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			}
		});

		mNoNetWorkView.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Retrying reloads the whole index. mIsFirstRequest is still true, so a second
				// network failure brings the overlay back.
				mNoNetWorkView.setVisibility(View.GONE);
				GlobalMethods.showProgress(mContext);
				mLogic.getSavantIndexData(myInfo == null ? "" : myInfo.UserId);
			}
		});
	}

	private void initHeadView()
	{
		// Every header view is looked up inside this inflated layout, not the activity, so the
		// header's copies of the back button and title are distinct from the top bar's.
		headView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.savant_city_headview, null);
		hGoBack = (ImageView) headView.findViewById(R.id.GoBack__ImageButton);
		hTitle = (TextView) headView.findViewById(R.id.Title__TextView);
		hInfo = (ImageView) headView.findViewById(R.id.xzzc_info);
		hWorkspace = (ImageView) headView.findViewById(R.id.xzzc_workspace);
		hTaolun = (ImageView) headView.findViewById(R.id.xzzc_taolun);
		userAvatar = (RoundImageView) headView.findViewById(R.id.savant_index_avatar);
		userName = (TextView) headView.findViewById(R.id.savant_index_name);
		info_rl = (RelativeLayout) headView.findViewById(R.id.savant_index_info);
		userRoleName = (TextView) headView.findViewById(R.id.savant_index_rolename);
		userInfodetail = (ImageView) headView.findViewById(R.id.savant_index_infodetail);
		userExperience = (TextView) headView.findViewById(R.id.savant_index_experience_txt);
		add_savant = (TextView) headView.findViewById(R.id.savant_index_add);
		head_info1 = (LinearLayout) headView.findViewById(R.id.savant_head_info1);
		head_info2 = (LinearLayout) headView.findViewById(R.id.savant_head_info2);
		head_infoline = headView.findViewById(R.id.savant_head_infoline);
		topBookreview = (TextView) headView.findViewById(R.id.savant_head_top);
		topBookreviewnum = (TextView) headView.findViewById(R.id.savant_head_topnum);
		perfectBookreview = (TextView) headView.findViewById(R.id.savant_head_perfect);
		perfectBookreviewnum = (TextView) headView.findViewById(R.id.savant_head_perfectnum);
		recommend = (TextView) headView.findViewById(R.id.savant_head_recommend);
		recommendnum = (TextView) headView.findViewById(R.id.savant_head_recommendnum);
		score = (TextView) headView.findViewById(R.id.savant_head_score);
		scorenum = (TextView) headView.findViewById(R.id.savant_head_scorenum);
		fans = (TextView) headView.findViewById(R.id.savant_head_fans);
		fansnum = (TextView) headView.findViewById(R.id.savant_head_fansnum);
		check = (TextView) headView.findViewById(R.id.savant_head_check);
		checknum = (TextView) headView.findViewById(R.id.savant_head_checknum);
		checkRight = (TextView) headView.findViewById(R.id.savant_head_right);
		checkRightnum = (TextView) headView.findViewById(R.id.savant_head_rightnum);
		checkFail = (TextView) headView.findViewById(R.id.savant_head_fail);
		checkFailnum = (TextView) headView.findViewById(R.id.savant_head_failnum);
		bookreview = (TextView) headView.findViewById(R.id.savant_head_bookreview);
		bookreviewnum = (TextView) headView.findViewById(R.id.savant_head_bookreviewnum);
		savantNum = (TextView) headView.findViewById(R.id.savant_index_savantNum);
		showSavants = (TextView) headView.findViewById(R.id.savant_index_showSavants);
		savantsList = (GridView) headView.findViewById(R.id.savant_horizontal_gv);
		bookreview_rg = (RadioGroup) headView.findViewById(R.id.savant_bookreview_rg);
		showUserInfo = (ImageView) headView.findViewById(R.id.savant_head_infoshow);
		experience_img = (ProgressBar) headView.findViewById(R.id.savant_index_experience_img);
		// Every header view gets its own headOnClickListener, and they all dispatch through one
		// switch on view id.
		hGoBack.setOnClickListener(new headOnClickListener());
		hTitle.setOnClickListener(new headOnClickListener());
		hWorkspace.setOnClickListener(new headOnClickListener());
		hTaolun.setOnClickListener(new headOnClickListener());
		hInfo.setOnClickListener(new headOnClickListener());
		userAvatar.setOnClickListener(new headOnClickListener());
		showUserInfo.setOnClickListener(new headOnClickListener());
		info_rl.setOnClickListener(new headOnClickListener());
		add_savant.setOnClickListener(new headOnClickListener());
		topBookreview.setOnClickListener(new headOnClickListener());
		topBookreviewnum.setOnClickListener(new headOnClickListener());
		perfectBookreview.setOnClickListener(new headOnClickListener());
		perfectBookreviewnum.setOnClickListener(new headOnClickListener());
		recommend.setOnClickListener(new headOnClickListener());
		recommendnum.setOnClickListener(new headOnClickListener());
		score.setOnClickListener(new headOnClickListener());
		scorenum.setOnClickListener(new headOnClickListener());
		fans.setOnClickListener(new headOnClickListener());
		fansnum.setOnClickListener(new headOnClickListener());
		check.setOnClickListener(new headOnClickListener());
		checknum.setOnClickListener(new headOnClickListener());
		checkRight.setOnClickListener(new headOnClickListener());
		checkRightnum.setOnClickListener(new headOnClickListener());
		checkFail.setOnClickListener(new headOnClickListener());
		checkFailnum.setOnClickListener(new headOnClickListener());
		bookreview.setOnClickListener(new headOnClickListener());
		bookreviewnum.setOnClickListener(new headOnClickListener());
		showSavants.setOnClickListener(new headOnClickListener());
		// Same mapping as the top bar's group, mirrored the other way.
		bookreview_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
				case R.id.savant_index_defail:
					mState = 1;
					break;
				case R.id.savant_index_more:
					mState = 2;
					break;
				case R.id.savant_index_hot:
					mState = 3;
					break;
				default:
					break;
				}
				((RadioButton) top_rg.getChildAt((mState - 1) * 2)).setChecked(true);
				mPage = 1;
				GlobalMethods.showProgress(mContext);
				mLogic.getSavantIndexBookReview(myInfo == null ? "" : myInfo.UserId, mPage, mState);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// After a successful join, the returned savant info fills the header and drawer directly,
		// without a new index request.
		if (ConstantKeys.SAVANT_ADDSAVANT_REQUSTCODE == requestCode && RESULT_OK == resultCode)
		{
			Savant_Info_Entity info = (Savant_Info_Entity) data.getSerializableExtra("SavantInfo");
			if (info != null)
			{
				if (myInfo != null)
				{
					// Updates the cached flag so the send-review button stops asking the user to
					// join.
					myInfo.IsAddXianZhe = true;
				}
				showHeadInfo();
				initHeadData(info);
				myRecommendTimes = info.RecommendTimes;
				((TextView) workspace_need_rl.getChildAt(0)).setText("距离" + getNextRank(info.UserRoleName) + "还需要");
				initWorkSpace(info.UserRoleName);
			}
		}
		else if (11005 == requestCode)
		{
			// The login entity is read again because the earlier value may have been null. The
			// request below relies on a stored entity being present after this result.
			if (RESULT_OK == resultCode)
			{
				myInfo = mSharedPreferences.getLoginUserEntity();
				mLogic.getSavantIndexData(myInfo.UserId);
				GlobalMethods.showProgress(mContext);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initData()
	{
		// Converts dp to pixels; at density 2 the column is 110px and the gap 20px.
		m_Width = 55 * DeviceUtil.getDisplayMetrics(this).density;
		mSpaceWidth = 10 * DeviceUtil.getDisplayMetrics(this).density;
		// A single spacer row creates the adapter before any data arrives. Because mPage is 1, the
		// first index result clears it away.
		Savant_BookReview_Entity coEntity = new Savant_BookReview_Entity();
		coEntity.IsSpace = true;
		ArrayList<Savant_BookReview_Entity> tmp = new ArrayList<Savant_BookReview_Entity>();
		tmp.add(coEntity);
		addBookReviewData(tmp);
		GlobalMethods.showProgress(mContext);
		mLogic.getSavantIndexData(myInfo == null ? "" : myInfo.UserId);
		// Listens for a follow success and for the two check screens.
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful");
		intent.addAction("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BookReviewCheck");
		intent.addAction("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_NewBookCheck");
		registerReceiver(mBroadcastReceiver, intent);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful".equals(intent.getAction()))
			{
				// The assignment inside the call resets the page, so the reload replaces the list.
				mLogic.getSavantIndexBookReview(myInfo == null ? "" : myInfo.UserId, mPage = 1, mState);
			}
			else if ("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BookReviewCheck".equals(intent.getAction())
					|| "com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_NewBookCheck".equals(intent.getAction()))
			{
				// A finished check changes the review-check counts, so the whole index is fetched
				// again.
				mLogic.getSavantIndexData(myInfo == null ? "" : myInfo.UserId);
			}
		}
	};

	private void initHeadData(Savant_Info_Entity info)
	{
		GlobalMethods.setImageView(info.UserCover, userAvatar);
		userName.setText(info.UserName);
		userRoleName.setText(info.UserRoleName);
		// A zero shows as "--". For example, CurrentPoint 0 and TotalPoint 500 give "-- / 500".
		userExperience.setText((info.CurrentPoint == 0 ? "--" : info.CurrentPoint + "") + " / " + (info.TotalPoint == 0 ? "--" : "" + info.TotalPoint));
		// The 实习贤者 rank has no experience bar.
		if ("实习贤者".equals(info.UserRoleName))
		{
			userExperience.setVisibility(View.GONE);
			experience_img.setVisibility(View.GONE);
		}
		else
		{
			userExperience.setVisibility(View.VISIBLE);
			experience_img.setVisibility(View.VISIBLE);
		}
		// The bar is only updated for a nonzero total. A total of 0 leaves the earlier max and
		// progress in place.
		if (info.TotalPoint != 0)
		{
			experience_img.setMax(info.TotalPoint);
			experience_img.setProgress(info.CurrentPoint);
		}
		topBookreviewnum.setText(info.TopReviewNum == 0 ? "--" : info.TopReviewNum + "");
		perfectBookreviewnum.setText(info.PerfectReviewNum == 0 ? "--" : info.PerfectReviewNum + "");
		recommendnum.setText(info.MyRecommendNum == 0 ? "--" : info.MyRecommendNum + "");
		scorenum.setText(info.MyScoreNum == 0 ? "--" : info.MyScoreNum + "");
		fansnum.setText(info.MyFollowNum == 0 ? "--" : info.MyFollowNum + "");
		checknum.setText(info.CheckNum == 0 ? "--" : info.CheckNum + "");
		checkRightnum.setText(info.CheckSunccessNum == 0 ? "--" : info.CheckSunccessNum + "");
		checkFailnum.setText(info.CheckFailNum == 0 ? "--" : info.CheckFailNum + "");
		bookreviewnum.setText(info.BookReviewNum == 0 ? "--" : info.BookReviewNum + "");
		String[] up = null;
		needPrivilege = new ArrayList<String>();
		// UpGrade is a comma-separated list, so "a,b" becomes two rows. Null means no higher rank
		// exists, and a single <span> row with that message is shown instead.
		if (info.UpGrade != null)
		{
			up = info.UpGrade.split(",");
		}
		else
		{
			up = new String[] { "<span>你已经是最高的级别啦╮(￣▽￣)╭" };
		}
		for (int i = 0; i < up.length; i++)
		{
			needPrivilege.add(up[i]);
		}
		// Puts the requirement lines into the drawer list whichever tab is highlighted.
		addWorkSpaceData(needPrivilege);
	}

	private void initWorkSpace(String usertype)
	{
		String[] curruntUp, nextUp;
		// The code expects five entries, one per rank from 实习贤者 up to 大贤者. Each entry holds one
		// privilege per line, and the regex \n splits it on newline characters.
		String[] uparray = getResources().getStringArray(R.array.savant_privilegelist);
		switch (usertype)
		{
		case "实习贤者":
			curruntUp = uparray[0].split("\\n");
			nextUp = uparray[1].split("\\n");
			break;
		case "初级贤者":
			curruntUp = uparray[1].split("\\n");
			nextUp = uparray[2].split("\\n");
			break;
		case "中级贤者":
			curruntUp = uparray[2].split("\\n");
			nextUp = uparray[3].split("\\n");
			break;
		case "高级贤者":
			curruntUp = uparray[3].split("\\n");
			nextUp = uparray[4].split("\\n");
			break;
		case "大贤者":
			curruntUp = uparray[4].split("\\n");
			nextUp = null;
			break;
		default:
			curruntUp = null;
			nextUp = null;
			break;
		}
		// The lists are reused across calls, so they are emptied before being refilled.
		curruntPrivilege.clear();
		nextPrivilege.clear();
		for (int i = 0; i < curruntUp.length; i++)
		{
			curruntPrivilege.add(curruntUp[i]);
		}
		if (nextUp != null)
		{
			for (int i = 0; i < nextUp.length; i++)
			{
				nextPrivilege.add(nextUp[i]);
			}
		}
		else
		{
			// The top rank has no next list, so a single message row stands in for it.
			nextPrivilege.add("没有比你级别还高的啦╮(￣▽￣)╭");
		}
	}

	private String getNextRank(String rank)
	{
		// Unknown ranks and the top rank both return an empty string.
		String str = "";
		switch (rank)
		{
		case "初级贤者":
			str = "中级贤者";
			break;
		case "中级贤者":
			str = "高级贤者";
			break;
		case "高级贤者":
			str = "大贤者";
			break;
		case "实习贤者":
			str = "初级贤者";
			break;
		case "大贤者":
			str = "";
			break;
		default:
			break;
		}
		return str;
	}

	private void addWorkSpaceData(ArrayList<String> list)
	{
		// The first call creates the adapter around the given list. Later calls clear it and add
		// the new rows.
		if (workSpaceAdapter == null)
		{
			workSpaceAdapter = new QuickAdapter<String>(mContext, R.layout.item_savant_workspace, list)
			{

				@Override
				protected void convert(BaseAdapterHelper helper, String item)
				{
					TextView content = helper.getView(R.id.workspace_privilege_content);
					LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)content.getLayoutParams();
					// <span> rows are requirement lines. The icon is hidden, the text is indented
					// 13dp (at density 2 that is 26.5 + 0.5, cut to 26px), and the first number is
					// colored.
					if (item.contains("<span>") || item.contains("</span>"))
					{
						helper.setVisible(R.id.workspace_privilege_ic, false);
						layoutParams.leftMargin=(int)(DeviceUtil.getDisplayMetrics((Activity)mContext).density*13f+.5f);
						// highlight the first number in the requirement text
						Pattern pattern = Pattern.compile("[0-9]+");
						// The matcher and the builder get the same transformed text, so the match
						// offsets line up. For example, "<span>need 30 pts</span>" becomes "need
						// 30 pts " with "30" at offsets 5 to 7.
						Matcher matcher = pattern.matcher(item.replace("<span>", "").replace("</span>", " "));
						if (matcher.find())
						{
							SpannableStringBuilder stringBuilder = new SpannableStringBuilder(item.replace("<span>", "").replace("</span>", " "));
							stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f4553e")), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							content.setText(stringBuilder);
						}
						else
						{
							// With no digit, both tags are removed and the text is shown plain.
							content.setText(item.replaceAll("</?span>", ""));
						}
					}
					else
					{
						helper.setVisible(R.id.workspace_privilege_ic, true);
						// The margin is reset because row views are reused, and a previous
						// requirement row would otherwise leave its indent behind.
						layoutParams.leftMargin=0;
						helper.setText(R.id.workspace_privilege_content, item.replaceAll("</?span>", ""));
					}
					content.setLayoutParams(layoutParams);
				}
			};
			// Disabled so that privilege rows do not react to taps.
			privilegelist.setEnabled(false);
			privilegelist.setAdapter(workSpaceAdapter);
		}
		else
		{
			workSpaceAdapter.clear();
			if (list != null)
			{
				workSpaceAdapter.addAll(list);
			}
		}
	}

	private void addBookReviewData(ArrayList<Savant_BookReview_Entity> list)
	{
		if (indexAdapter == null)
		{
			MultiItemTypeSupport<Savant_BookReview_Entity> mMultiItemTypeSupport = new MultiItemTypeSupport<Savant_BookReview_Entity>()
			{

				@Override
				public int getLayoutId(int position, Savant_BookReview_Entity t)
				{
					// Spacer rows use a separate, empty layout.
					if (t.IsSpace)
					{
						return R.layout.taolun_adapter_lever_space;
					}
					return R.layout.item_savant_index_bookreview;
				}

				@Override
				public int getViewTypeCount()
				{
					return 2;
				}

				@Override
				public int getItemViewType(int postion, Savant_BookReview_Entity item)
				{
					return 2;
				}
			};
			indexAdapter = new SavantIndexAdapter(mContext, list, mMultiItemTypeSupport);
			mPullToRefreshListView.setAdapter(indexAdapter);
		}
		else
		{
			// Page 1 replaces the list and any later page appends. For example, a sort change
			// clears it, while a pull to page 2 adds to it.
			if (mPage == 1)
			{
				indexAdapter.clear();
			}
			indexAdapter.addAll(list);
		}
	}

	private void addSavantInfoData(ArrayList<Savant_Info_Entity> list)
	{
		if (savantInfoAdapter == null)
		{
			savantInfoAdapter = new QuickAdapter<Savant_Info_Entity>(mContext, R.layout.item_savant_index_savantlist, list)
			{

				@Override
				protected void convert(BaseAdapterHelper helper, Savant_Info_Entity item)
				{
					helper.setImageUrl(R.id.savantlist_info_avatar, item.UserCover).setText(R.id.savantlist_info_name, item.UserName).setText(R.id.savantlist_info_rolename, item.UserRoleName);
				}
			};
			savantsList.setAdapter(savantInfoAdapter);
			savantsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// A tapped savant opens that user's center page.
					JumpLogic.JumpToItsCenter(mContext, savantInfoAdapter.getItem(position).UserId, false);
				}
			});
		}
		else
		{
			savantInfoAdapter.clear();
			savantInfoAdapter.addAll(list);
		}
		// one row of fixed-width columns, scrolled horizontally
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(savantInfoAdapter.getCount()*(int)(mSpaceWidth+m_Width), LinearLayout.LayoutParams.WRAP_CONTENT);
		savantsList.setLayoutParams(params);
		savantsList.setColumnWidth((int) m_Width);
		savantsList.setHorizontalSpacing((int) mSpaceWidth);
		savantsList.setStretchMode(GridView.NO_STRETCH);
		// One column per savant keeps everything on a single row.
		savantsList.setNumColumns(savantInfoAdapter.getCount());
	}

	/**
	 * xUtils binds these ids on the activity's own layout, which includes the drawer and top bar,
	 * to this method.
	 */
	@OnClick({ R.id.GoBack__ImageButton, R.id.Title__TextView, R.id.xzzc_info, R.id.xzzc_workspace, R.id.xzzc_taolun, R.id.savant_index_add,
			R.id.savant_workspace_checknewbook, R.id.savant_workspace_current_rl, R.id.savant_workspace_need_rl, R.id.savant_workspace_savantlist,
			R.id.savant_workspace_bbsrole, R.id.savant_workspace_cityrole, R.id.common_title_bar_rl, R.id.savant_index_sendbookreview,
			R.id.savant_workspace_checkbookreview, R.id.savant_workspace_next_rl, 2131298498 })
	private void onClick(View view)
	{
		Intent intent;
		switch (view.getId())
		{
		case R.id.xzzc_info:
		case R.id.Title__TextView:
			showPop2("贤者之城是位于“不可能的世界”宏大多元宇宙中心的一座知识之城，来自各个宇宙中最有才华的人们汇聚在这里，交流观点、分享知识，并对多维宇宙中的每一个世界给予客观中肯的评价。\n" + "\n"
					+ "这里维护着整个多元宇宙文字的构建，贤者们阅读文献，通过发表评论展现自已深刻的见解，在渡过了最初的实习贤者阶段后，他们有权对每一部文献或作品做出审核、评判和推荐，我们所阅读到的精彩的一切，皆为贤者们辛劳的梳理，他们中的佼佼者，被尊称为“大贤者”，享有至高的地位。\n");
			break;
		case R.id.xzzc_workspace:
			mDrawerLayout.openDrawer(Gravity.RIGHT);
			break;
		case R.id.xzzc_taolun:
			JumpLogic.JumpToJGActivity(mContext, 4, "贤者讨论区");
			break;
		case R.id.savant_workspace_checknewbook:
			startActivity(Activity_SavantCity_NewBookCheck.class);
			break;
		case R.id.savant_workspace_current_rl:
			// Highlights the tapped tab, then shows that tab's list.
			privilegeChanged(workspace_current_rl);
			addWorkSpaceData(curruntPrivilege);
			break;
		case R.id.savant_workspace_need_rl:
			privilegeChanged(workspace_need_rl);
			addWorkSpaceData(needPrivilege);
			break;
		case R.id.savant_workspace_next_rl:
			privilegeChanged(workspace_next_rl);
			addWorkSpaceData(nextPrivilege);
			break;
		case R.id.savant_workspace_savantlist:
			intent = new Intent(mContext, Activity_SavantCity_SavantList.class);
			intent.putExtra("SavantNums", savantNums);
			intent.putExtra("Savanttatol", savanttotalnum);
			startActivity(intent);
			break;
		case R.id.savant_workspace_cityrole:
			startActivity(Activity_Savant_City_rule.class);
			break;
		case R.id.savant_workspace_bbsrole:
			startActivity(Activity_SavantCity_BbsRule.class);
			break;
		// Binding a click on the bar makes it consume taps. This case does nothing else.
		case R.id.common_title_bar_rl:
			break;
		case R.id.savant_index_sendbookreview:
			// The gates run in order: a mobile-number check, then login, then savant membership.
			if (!AppUtil.checkHasMobile(mContext))
			{
				return;
			}
			else if (myInfo == null)
			{
				JumpLogic.JumpToLoginActivityForResult(mContext);
				return;
			}
			else if (!myInfo.IsAddXianZhe)
			{
				// The popup's button is given the join action. The new listener stays on that
				// button for later showings of the popup.
				showPop("您需要加入贤者之城才能使用此功能！！", "加入贤者之城", new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (myInfo == null)
						{
							JumpLogic.JumpToLoginActivityForResult(mContext);
						}
						else
						{
							Intent intent = new Intent(mContext, Activity_Add_Savant.class);
							startActivityForResult(intent, ConstantKeys.SAVANT_ADDSAVANT_REQUSTCODE);
						}
						pop.dismiss();
					}
				});
				return;
			}
			intent = new Intent(mContext, Activity_Savant_SendBookReview.class);
			// The send-review screen receives the recommend count held from the savant info.
			intent.putExtra("RecommendTimes", myRecommendTimes);
			startActivity(intent);
			break;
		case R.id.savant_workspace_checkbookreview:
			startActivity(Activity_SavantCity_BookReviewCheck.class);
			break;
		case R.id.GoBack__ImageButton:
			finish();
		default:
			break;
		}
	}

	private void privilegeChanged(LinearLayout new_ll)
	{
		// Tapping the tab that is already selected changes nothing.
		if (currunt_ll != null && currunt_ll.getId() == new_ll.getId())
		{
			return;
		}
		// Child 0 of each tab is its title and child 1 its marker. The old tab is greyed and its
		// marker hidden.
		if (currunt_ll != null)
		{
			((TextView) currunt_ll.getChildAt(0)).setTextColor(Color.parseColor("#999999"));
			currunt_ll.getChildAt(1).setVisibility(View.GONE);
		}
		((TextView) new_ll.getChildAt(0)).setTextColor(Color.parseColor("#41b0de"));
		new_ll.getChildAt(1).setVisibility(View.VISIBLE);
		currunt_ll = new_ll;
	}

	/**
	 * Reveals the member-only parts of the header and hides the join button. Callers run this
	 * before initHeadData, which may hide the experience views again for 实习贤者.
	 */
	public void showHeadInfo()
	{
		userRoleName.setVisibility(View.VISIBLE);
		userInfodetail.setVisibility(View.VISIBLE);
		userExperience.setVisibility(View.VISIBLE);
		head_info1.setVisibility(View.VISIBLE);
		showUserInfo.setVisibility(View.VISIBLE);
		workspace.setVisibility(View.VISIBLE);
		hWorkspace.setVisibility(View.VISIBLE);
		experience_img.setVisibility(View.VISIBLE);
		add_savant.setVisibility(View.GONE);
	}

	private void changedAlpha(int scrollY)
	{
		// Thresholds are 25dp and 70dp. At density 2 they are 50px and 140px, so a scroll of 100
		// gives alpha 100 / 140 * 255 = 182, and the bar appears at about 91 rather than 0.
		float startAlpha = 25 * DeviceUtil.getDisplayMetrics(this).density;
		float endAlpha = 70 * DeviceUtil.getDisplayMetrics(this).density;
		float rg_top = headView.getHeight() - 58 * DeviceUtil.getDisplayMetrics(this).density;
		if (scrollY >= startAlpha)
		{
			top_rl.setVisibility(View.VISIBLE);
			// Alpha 0 is set first, and the block below then sets the real value for the current
			// scroll.
			top_rl.getBackground().setAlpha(0);
			top_rl.invalidate();
		}
		else
		{
			top_rl.setVisibility(View.GONE);
		}
		if (scrollY >= startAlpha && scrollY <= endAlpha)
		{
			float alpha = scrollY / endAlpha;
			top_rl.getBackground().setAlpha((int) (alpha * 255));
			top_rl.invalidate();
		}
		else if (scrollY > endAlpha)
		{
			top_rl.getBackground().setAlpha(255);
			top_rl.invalidate();
		}

		// Once no more than 58dp of the header is still on screen, the top bar's radio group
		// appears. For example, a 600px header at density 2 gives a threshold of 484px.
		if (scrollY >= rg_top)
		{
			top_rg.setVisibility(View.VISIBLE);
		}
		else
		{
			top_rg.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles taps on header views. For ids shared with the top bar, it repeats the actions of
	 * onClick.
	 */
	public class headOnClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// One intent is created up front and reused through setClass by the stat cases.
			Intent intent = new Intent();
			switch (v.getId())
			{
			case R.id.xzzc_info:
			case R.id.Title__TextView:
				showPop2("贤者之城是位于“不可能的世界”宏大多元宇宙中心的一座知识之城，来自各个宇宙中最有才华的人们汇聚在这里，交流观点、分享知识，并对多维宇宙中的每一个世界给予客观中肯的评价。\n" + "\n"
						+ "这里维护着整个多元宇宙文字的构建，贤者们阅读文献，通过发表评论展现自已深刻的见解，在渡过了最初的实习贤者阶段后，他们有权对每一部文献或作品做出审核、评判和推荐，我们所阅读到的精彩的一切，皆为贤者们辛劳的梳理，他们中的佼佼者，被尊称为“大贤者”，享有至高的地位。\n");
				break;
			case R.id.xzzc_workspace:
				mDrawerLayout.openDrawer(Gravity.RIGHT);
				break;
			case R.id.xzzc_taolun:
				JumpLogic.JumpToJGActivity(mContext, 4, "贤者讨论区");
				break;
			case R.id.GoBack__ImageButton:
				finish();
				break;
			case R.id.savant_index_showSavants:
				// The link does nothing until the index has loaded.
				if (savantNums != null)
				{
					intent = new Intent(mContext, Activity_SavantCity_SavantList.class);
					intent.putExtra("SavantNums", savantNums);
					intent.putExtra("Savanttatol", savanttotalnum);
					startActivity(intent);
				}
				break;
			case R.id.savant_head_infoshow:
				// Toggles the second stats row and its divider, and swaps the icon to match.
				if (head_info2.getVisibility() == View.GONE)
				{
					head_info2.setVisibility(View.VISIBLE);
					head_infoline.setVisibility(View.VISIBLE);
					showUserInfo.setImageResource(R.drawable.xzzc_close);
				}
				else
				{
					head_info2.setVisibility(View.GONE);
					head_infoline.setVisibility(View.GONE);
					showUserInfo.setImageResource(R.drawable.xzzc_show);
				}
				break;
			case R.id.savant_index_add:
				if (myInfo == null)
				{
					JumpLogic.JumpToLoginActivityForResult(mContext);
					return;
				}
				intent = new Intent(mContext, Activity_Add_Savant.class);
				startActivityForResult(intent, ConstantKeys.SAVANT_ADDSAVANT_REQUSTCODE);
				break;
			case R.id.savant_index_avatar:
				// The avatar only acts when no user is logged in.
				if (myInfo == null)
				{
					JumpLogic.JumpToLoginActivityForResult(mContext);
				}
				break;
			case R.id.savant_index_info:
				intent.setClass(mContext, Activity_Savant_Info.class);
				// Review-related stats open the info screen with type 0, and check-related stats
				// open it with type 2.
				intent.putExtra("type", 0);
				startActivity(intent);
				break;
			case R.id.savant_head_perfect:
			case R.id.savant_head_perfectnum:
			case R.id.savant_head_bookreview:
			case R.id.savant_head_bookreviewnum:
				intent.setClass(mContext, Activity_Savant_Info.class);
				intent.putExtra("type", 0);
				startActivity(intent);
				break;
			case R.id.savant_head_top:
			case R.id.savant_head_topnum:
				intent.setClass(mContext, Activity_Savant_Info.class);
				intent.putExtra("type", 0);
				startActivity(intent);
				break;
			case R.id.savant_head_check:
			case R.id.savant_head_checknum:
			case R.id.savant_head_fail:
			case R.id.savant_head_failnum:
				intent.setClass(mContext, Activity_Savant_Info.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			case R.id.savant_head_right:
			case R.id.savant_head_rightnum:
				intent.setClass(mContext, Activity_Savant_Info.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			case R.id.savant_head_fans:
			case R.id.savant_head_fansnum:
				// Taps on the fan count do nothing.
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Attached to the popups' content layouts.
	 */
	public class ClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.ok_btn:
				pop.dismiss();
				break;
			case R.id.content_layout:
				// Giving the content a listener keeps taps inside the card from reaching the outer
				// view, which would dismiss the popup.
				break;
			case R.id.webstation:
				Intent it = new Intent();
				it.setAction("android.intent.action.VIEW");
				it.setData(Uri.parse("http://www.novel-site.example"));
				startActivity(it);
				break;
			default:
				break;
			}
		}
	}

	public void initPopwindow()
	{
		popView = getLayoutInflater().inflate(R.layout.bookreview_showpop, null);
		Button ok_btn = (Button) popView.findViewById(R.id.ok_btn);
		RelativeLayout content_layout = (RelativeLayout) popView.findViewById(R.id.content_layout);
		// Full-screen popup. The background drawable is fully transparent but set, which lets
		// PopupWindow handle outside touches and dismissal.
		pop = new PopupWindow(popView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
		ok_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pop.dismiss();
			}
		});
		content_layout.setOnClickListener(new ClickListener());
		// A tap anywhere outside the content card dismisses the popup.
		popView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				pop.dismiss();
			}
		});
	}

	public void initPopwindow2()
	{
		pop2View = getLayoutInflater().inflate(R.layout.savant_sendbookreview_showpop, null);
		Button ok_btn = (Button) pop2View.findViewById(R.id.ok_btn);
		RelativeLayout content_layout = (RelativeLayout) pop2View.findViewById(R.id.content_layout);
		// Built the same way as the first popup, but from the introduction layout.
		pop2 = new PopupWindow(pop2View, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		pop2.setFocusable(true);
		pop2.setOutsideTouchable(true);
		pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
		ok_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pop2.dismiss();
			}
		});
		content_layout.setOnClickListener(new ClickListener());
		pop2View.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				pop2.dismiss();
			}
		});
	}

	public void showPop(String str, String left_str, View.OnClickListener onClickListener)
	{

		TextView text = (TextView) popView.findViewById(R.id.text1);
		Button left_btn = (Button) popView.findViewById(R.id.ok_btn);

		// An empty label keeps the button's current text, and a null listener keeps its current
		// action.
		if (!TextUtils.isEmpty(left_str))
		{
			left_btn.setText(left_str);
		}
		if (onClickListener != null)
		{
			left_btn.setOnClickListener(onClickListener);
		}
		text.setText(str);
		// top_rl only supplies a window to attach to; the popup is centered on screen.
		pop.showAtLocation(top_rl, Gravity.CENTER, 0, 0);
	}

	public void showPop2(String str1)
	{
		TextView text = (TextView) pop2View.findViewById(R.id.text1);
		text.setText(str1);
		pop2.showAtLocation(top_rl, Gravity.CENTER, 0, 0);
	}

	private Handler mHandler = new Handler()
	{

		public void handleMessage(Message msg)
		{
			// Every message, including the delayed popup one, first closes the progress dialog and
			// ends the list's refresh state.
			GlobalMethods.closeProgress(mContext);
			mPullToRefreshListView.onRefreshComplete();
			switch (msg.what)
			{
			case ConstantKeys.MSG_FAIL_MSG:
				ToastUtil.showToast((Activity) mContext, msg.obj.toString());
				// The page is lowered only if a next-page load was pending. For example, a failed
				// pull to page 3 drops back to 2, so the next pull asks for 3 again.
				if (mLoadingMore && mPage > 1)
				{
					mPage--;
				}
				mLoadingMore = false;
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				if (mLoadingMore && mPage > 1)
				{
					mPage--;
				}
				mLoadingMore = false;
				// A network failure before the index has ever loaded shows the no-network overlay
				// instead of a toast.
				if(!mIsFirstRequest)
				{
					ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				}
				else
				{
					mNoNetWorkView.setVisibility(View.VISIBLE);
				}
				break;
			case ConstantKeys.SAVANT_INDEX_GET_SUSSESSFUL:
				Savant_Index_Entity indexEntity = (Savant_Index_Entity) msg.obj;
				savantNums = indexEntity.SavantNums;
				savanttotalnum = indexEntity.SavantNum;
				SpannableString spanStr = new SpannableString("城内共有" + savanttotalnum + "位贤者");
				// The span starts at 4, the length of the prefix, and covers the digits. For
				// example, 128 colors offsets 4 to 7.
				spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9500")), 4, (savanttotalnum + "").length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				savantNum.setText(spanStr);
				workspace_checkbookreview.setText("书评审核  （" + indexEntity.BookReviewCheckNum + "）");
				workspace_checknewbook.setText("新书审核  （" + indexEntity.BookCheckNum + "）");

				// Member stats and the drawer are filled only when the user has joined.
				if (indexEntity.IsAddSavant)
				{
					showHeadInfo();
					initHeadData(indexEntity.SavantInfo);
					myRecommendTimes = indexEntity.SavantInfo.RecommendTimes;
					((TextView) workspace_need_rl.getChildAt(0)).setText("距离" + getNextRank(indexEntity.SavantInfo.UserRoleName) + "还需要");
					initWorkSpace(indexEntity.SavantInfo.UserRoleName);
				}

				// The name and avatar are overwritten from the login entity, after initHeadData
				// has set them from the savant info.
				if (mSharedPreferences.getLoginUserEntity() != null)
				{
					userName.setVisibility(View.VISIBLE);
					userName.setText(mSharedPreferences.getLoginUserEntity().UserNickname);
					GlobalMethods.setImageView(mSharedPreferences.getLoginUserEntity().UserAvatar, userAvatar);
				}
				addSavantInfoData(indexEntity.Savantlist);
				addBookReviewData(indexEntity.BookReviewList);
				// Non-members get the introduction popup 300 ms later, decided by the cached
				// myInfo flag.
				if (myInfo == null || !myInfo.IsAddXianZhe)
				{
					mHandler.sendEmptyMessageDelayed(ConstantKeys.SYS_SHOW_POPWINDOW, 300);// 加“贤者之城”判断
				}
				mIsFirstRequest=false;
				break;
			case ConstantKeys.SAVANT_INDEX_GETLIST_SUSSESSFUL:
				// A successful list load ends the pending next-page state before the rows are
				// added.
				mLoadingMore = false;
				Savant_Index_BookReview_Response.Savant_Index_BookReview_data indexEntity2 = (Savant_Index_BookReview_Response.Savant_Index_BookReview_data) msg.obj;
				addBookReviewData(indexEntity2.BookReviewList);
				break;
			case ConstantKeys.SYS_SHOW_POPWINDOW:
				// The delayed message can arrive after the activity starts finishing, and showing
				// a popup then would fail, so it is skipped.
				if (!isFinishing())
				{
					showPop2("贤者之城是位于“不可能的世界”宏大多元宇宙中心的一座知识之城，来自各个宇宙中最有才华的人们汇聚在这里，交流观点、分享知识，并对多维宇宙中的每一个世界给予客观中肯的评价。\n" + "\n"
							+ "这里维护着整个多元宇宙文字的构建，贤者们阅读文献，通过发表评论展现自已深刻的见解，在渡过了最初的实习贤者阶段后，他们有权对每一部文献或作品做出审核、评判和推荐，我们所阅读到的精彩的一切，皆为贤者们辛劳的梳理，他们中的佼佼者，被尊称为“大贤者”，享有至高的地位。\n");
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registerReceiver call in initData.
		unregisterReceiver(mBroadcastReceiver);
	}
}
