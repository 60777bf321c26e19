/*
 * Lists book reviews for checking, in three states picked by a radio group: state 1 loads through
 * GetSavantCheckingBookReviewCheck, and states 2 and 3 load through
 * GetSavantPassOrUnPassBookReviewCheck. Savant__Logic is built around mHandler, so every reply
 * comes back as a Message. The handler stops the progress, pull and refresh spinners, then either
 * fills the list through addData or shows the error. The radio group, pull listener, refresh
 * button, retry button and broadcast receiver share mPage, mState, isFrist and mLoadingMore with
 * the handler. A row's check button stores that row and asks for the user's check rights, and a
 * positive reply opens the preview screen with the row attached.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.SavantInfo_BookReview_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheckState_Response;
import com.soltedex.reader.module.widget.NewListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;

/**
 * @Note 专家库里面书评审核的界面
 */
public class Activity_SavantCity_BookReviewCheck extends BaseActivity{
	
	/**
	 * Assigned at the start of initViews and used as the context for progress, toasts, requests
	 * and jumps; initData also reads it, so it must be set before initData runs.
	 */
	private Activity mActivity;
	@ViewInject(R.id.savant_index_no_network)
	private View mNoNetWorkView;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mGoBack;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.sys_its_house_img)
	private ImageView mUpdata;
	/**
	 * Set to BookCheckNum from every successful list reply, whatever the state.
	 */
	@ViewInject(R.id.savantcity_checkbookreview_num)
	private TextView checkbookreview_num;
	@ViewInject(R.id.savantcity_bookreviewcheck_rg)
	private RadioGroup bookreviewcheck_rg;
	@ViewInject(R.id.savantcity_checkbookreview_rule)
	private ImageView checkbookreview_rule;
	@ViewInject(R.id.SavantCity_BookReviewCheckPullToRefreshListView)
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Built by the first addData call and reused after it, so tab switches only clear and refill
	 * its rows.
	 */
	private QuickAdapter<Savant_BookReview_Entity> mAdapter;
	/**
	 * One-based page number. Tab changes, pull-down and the refresh button reset it to 1; pull-up
	 * raises it before the request, and a failed pull-up lowers it back.
	 */
	private int mPage = 1;
	// A pull for the next page is on its way; the handler also hears the review-state request's failures.
	private boolean mLoadingMore = false;
	/**
	 * Takes the value 1, 2 or 3 from the radio group. It picks the request method, the pull mode,
	 * how convert draws each row, and whether a row tap opens the detail screen.
	 */
	private int mState = 1;
	private Savant__Logic mLogic;
	/**
	 * The row whose check button was tapped last. The handler reads it when the rights reply
	 * arrives, so a later tap overwrites an earlier one.
	 */
	private Savant_BookReview_Entity mBookReviewEntity;
	/**
	 * Loaded in initData and started by the refresh button; the handler clears it on any message.
	 */
	private Animation updataAnimation;
	private View emptyView;
	/**
	 * Stays false until the first successful page of the current tab, and each tab switch resets
	 * it. While it is false, a network failure shows mNoNetWorkView instead of a toast, server
	 * errors stay silent, and no "refresh done" toast appears.
	 */
	private boolean isFrist;
	
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Every message, success or failure, ends the progress dialog, the pull-refresh state
			// and the refresh animation, so none of them is left spinning.
			super.handleMessage(msg);
			GlobalMethods.closeProgress(mActivity);
			mPullToRefreshListView.onRefreshComplete();
			mUpdata.clearAnimation();
			switch (msg.what) 
			{
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				// Undoes the pull-up increment. For example, a pull-up from page 3 sets mPage to
				// 4; on failure it drops back to 3, so the next pull asks for page 4 again. The
				// mPage > 1 guard keeps the value from going below 1.
				if(mLoadingMore && mPage > 1) {
					mPage--;
				}
				mLoadingMore = false;
				if(isFrist) {
					ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				}else {
					mNoNetWorkView.setVisibility(View.VISIBLE);
				}
				break;
			case ConstantKeys.MSG_FAIL_MSG:
				// The server's message text travels in msg.obj.
				if(isFrist) {
					ToastUtil.showToast(mActivity, msg.obj.toString());
				}
				if(mLoadingMore && mPage > 1) {
					mPage--;
				}
				mLoadingMore = false;
				break;
			// The reply carrying a page of reviews. addData replaces the rows when mPage is 1 and
			// appends them for later pages. The "refresh done" toast appears only in state 1 and
			// only after an earlier successful load.
			case 10007:
				mLoadingMore = false;
				SavantInfo_BookReview_Response.Savant_Index_BookReview_data mBookReviewComments = (SavantInfo_BookReview_Response.Savant_Index_BookReview_data)msg.obj;
				checkbookreview_num.setText(mBookReviewComments.BookCheckNum+"");
				addData(mBookReviewComments.Comments);
				if(isFrist && mState==1) {
					ToastUtil.showToast(mActivity, "刷新完成！");
				}
				// From here on, failures in this tab give toasts instead of the no-network view.
				isFrist = true;
				break;
			case ConstantKeys.SAVANT_GETBOOKREVIEWCHECKSTATE_SUSSESSFUL:
				Savant_BookCheckState_Response.Savant_BookCheckState_data mBookCheckState = (Savant_BookCheckState_Response.Savant_BookCheckState_data)msg.obj;
				// A null reply only gets the cleanup done above. The preview opens only when both
				// IsAddXianZhe and IsAllowCheck are true.
				if(mBookCheckState!=null) {
					if(mBookCheckState.IsAddXianZhe&&mBookCheckState.IsAllowCheck) {
						Intent mIntent = new Intent(mActivity,Activity_PreViewBookReview_Checking.class);
						// IsEssence follows the same Batch >= 10 threshold that convert uses for
						// the state-1 badge: a Batch of 12 gives true, and 9 gives false.
						mBookCheckState.BookId = mBookReviewEntity.BookCommentId;
						mBookCheckState.IsEssence = mBookReviewEntity.Batch>=10?true:false;
						mIntent.putExtra("BookCheckState", mBookCheckState);
						mIntent.putExtra("BOOKREVIEW_SEND_ARGMENT", mBookReviewEntity);
						startActivity(mIntent);
					}else {
						ToastUtil.showToast(mActivity, "您的权限不够！");
					}
				}
				break;
			}
		}
		
		
	};
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action matches the IntentFilter registered in initData. It reloads the current
			// mPage and mState through the pending-list request.
			if("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BookReviewCheck".equals(intent.getAction())) {
				GlobalMethods.showProgress(mActivity);
				mLogic.GetSavantCheckingBookReviewCheck(mPage, mState);
			}
		}
	};

	@Override
	protected void initViews() {
		mActivity = this;
		// Must run before any injected view is touched; it also wires the @OnClick handler below.
		ViewUtils.inject(this);
		mGoBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mUpdata.setVisibility(View.VISIBLE);
		mTitle.setText("书评审核");
		mUpdata.setImageResource(R.drawable.savantcity_checkupdata);
		// The logic object posts its results to mHandler, which is the only place replies are
		// handled.
		mLogic = new Savant__Logic(mActivity, mHandler);
		
		/** 审核中，审核通过，审核未通过按钮 */
		bookreviewcheck_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab sets its state, resets mPage to 1 and isFrist to false, then requests a
				// fresh list. State 1 disables pulling and keeps the refresh button; states 2 and
				// 3 allow pulls in both directions and hide the button.
				switch (checkedId) 
				{
				case R.id.savantcity_bookreviewcheck_checking:
					mState = 1;
					mPage = 1;
					isFrist = false;
					mUpdata.setVisibility(View.VISIBLE);
					GlobalMethods.showProgress(mActivity);
					mLogic.GetSavantCheckingBookReviewCheck(mPage, mState);
					mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					break;
				case R.id.savantcity_bookreviewcheck_pass:
					mState = 2;
					mPage = 1;
					isFrist = false;
					mUpdata.setVisibility(View.GONE);
					GlobalMethods.showProgress(mActivity);
					mLogic.GetSavantPassOrUnPassBookReviewCheck(mPage, mState);
					mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					break;
				case R.id.savantcity_bookreviewcheck_unpass:
					mState = 3;
					mPage = 1;
					isFrist = false;
					mUpdata.setVisibility(View.GONE);
					GlobalMethods.showProgress(mActivity);
					mLogic.GetSavantPassOrUnPassBookReviewCheck(mPage, mState);
					mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					break;
				}
			}
		});
		
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down always restarts at page 1, and addData then replaces the rows.
				mPage = 1;
				mLogic.GetSavantPassOrUnPassBookReviewCheck(mPage, mState);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage++;
				// Marks the request as a page load so that a failure reply can undo the increment.
				mLoadingMore = true;
				mLogic.GetSavantPassOrUnPassBookReviewCheck(mPage, mState);
			}
		});
		
		/** 展示listview为空时的界面 */
		emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_savantlist_empty, null);
		((ImageView)emptyView.findViewById(R.id.savantlist_empty_img)).setImageResource(R.drawable.savantcity_empty);
		((TextView)emptyView.findViewById(R.id.my_shuping_desc1_txt)).setText("还没有待审核的书评哟~");
		// The ListView shows this view whenever the adapter has no rows.
		mPullToRefreshListView.getRefreshableView().setEmptyView(emptyView);
		
		/** 当TryAgain被点击时，重新获取数据 */
		mNoNetWorkView.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Retries with the current page and state, choosing the request method by state.
				mNoNetWorkView.setVisibility(View.GONE);
				GlobalMethods.showProgress(mActivity);
				if(mState!=1) {
					mLogic.GetSavantPassOrUnPassBookReviewCheck(mPage, mState);
				}else {
					mLogic.GetSavantCheckingBookReviewCheck(mPage, mState);
				}
			}
		});
	}

	@Override
	protected void initData() {
		/** 实例化刷新按钮的动画，及动画的内插器 */
		updataAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_updata_show);
		// The linear interpolator makes the refresh icon turn at an even speed.
		LinearInterpolator lin = new LinearInterpolator();
		updataAnimation.setInterpolator(lin);
		
		// The first load uses the field defaults: page 1, state 1.
		GlobalMethods.showProgress(mActivity);
		mLogic.GetSavantCheckingBookReviewCheck(mPage, mState);
		// Registered here and unregistered in onDestroy.
		registerReceiver(mBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BookReviewCheck"));
	}

	@OnClick({R.id.GoBack__ImageButton,R.id.savantcity_checkbookreview_rule ,R.id.sys_its_house_img })
	private void onClick(View view) {
		switch (view.getId()) 
		{
		case R.id.GoBack__ImageButton:
			finish();
			break;
		case R.id.savantcity_checkbookreview_rule:
			startActivity(Activity_SavantCity_BookReviewCheck_Rule.class);
			break;
		case R.id.sys_its_house_img:
			// The refresh icon is visible only in state 1. It reloads page 1 of the pending list,
			// and the handler stops the animation when the reply arrives.
			mUpdata.startAnimation(updataAnimation);
			mPage = 1;
			GlobalMethods.showProgress(mActivity);
			mLogic.GetSavantCheckingBookReviewCheck(mPage, mState);
			break;
		}
	}
	
	/**
	 * The first call builds the adapter with lists as its initial data and hooks up row taps;
	 * later calls clear or append, depending on mPage.
	 */
	public void addData(ArrayList<Savant_BookReview_Entity> lists) {
		if(mAdapter == null) {
			mAdapter = new QuickAdapter<Savant_BookReview_Entity>(mActivity,R.layout.savant_checkbookreview_adapter_item,lists) {

				@Override
				protected void convert(final BaseAdapterHelper helper,final Savant_BookReview_Entity item) {
					GlobalMethods.setImageView(item.CommentUserAvatar, (ImageView)helper.getView(R.id.savant_bookreview_auto_image));
					GlobalMethods.setImageView(item.CommentBookCover, (ImageView)helper.getView(R.id.savant_bookreview_detail_showstate_img));
					helper.setOnClickListener(R.id.savant_bookreview_auto_image, new View.OnClickListener() {
						public void onClick(View v) {
							JumpLogic.JumpToItsCenter(context, item.CommentUserId,false);
						}
					});
					helper.setText(R.id.savant_bookreview_time_txt, item.CommentCreateTime)
					.setText(R.id.savant_bookreview_Title_txt, item.CommentTitle)
					.setText(R.id.savant_bookreview_authorname_txt, item.CommentUserName)
					.setText(R.id.savant_bookreview_bookname_txt, item.CommentBookName)
					.setText(R.id.savant_bookreview_content_txt, item.CommentContents.trim().replaceAll("[\\t\\n\\r]", "").replace(" ", ""))
					.setVisible(R.id.savant_bookreview_noscroe_img, false)
					.setVisible(R.id.savant_bookreview_new_img, false)
					.setVisible(R.id.savant_bookreview_ten_img, false)
					.setVisible(R.id.savant_bookreview_zero_img, false)
					.setVisible(R.id.savant_bookreview_detail_scroe_ll, false);
					
					/** 设置书评的状态 */
					TextView review_title = (TextView)helper.getView(R.id.savant_bookreview_Title_txt);
					// In states 2 and 3, a TopStatus of "2" shows the jinghua badge; failing that,
					// a SubType of "2" shows the tuijian badge. In state 1, the badge needs
					// TopStatus "1" together with Batch >= 10. Otherwise the drawable is cleared
					// so that a recycled row does not keep an old badge.
					if(mState!=1) {
						if("2".equals(item.TopStatus)||"2".equals(item.SubType)){
							Drawable jh_drawable = context.getResources().getDrawable("2".equals(item.TopStatus)?R.drawable.bookreview_title_left_jinghua:R.drawable.bookreview_title_left_tuijian);
							jh_drawable.setBounds(0, 0, jh_drawable.getMinimumWidth(), jh_drawable.getMinimumHeight());
							review_title.setText(item.CommentTitle);
							review_title.setCompoundDrawables(jh_drawable, null, null, null);  
							review_title.setCompoundDrawablePadding(6);
						}else {
							review_title.setCompoundDrawables(null, null, null, null);
						}
					}else {
						if("1".equals(item.TopStatus)&&item.Batch >= 10){
							Drawable jh_drawable = context.getResources().getDrawable(R.drawable.bookreviewchecking_jh);
							jh_drawable.setBounds(0, 0, jh_drawable.getMinimumWidth(), jh_drawable.getMinimumHeight());
							review_title.setText(item.CommentTitle);
							review_title.setCompoundDrawables(jh_drawable, null, null, null);  
							review_title.setCompoundDrawablePadding(6);
						}else {
							review_title.setText(item.CommentTitle);
							review_title.setCompoundDrawables(null, null, null, null);
						}
					}
					
					
					//设置评论的星星
					RatingBar rating = (RatingBar)helper.getView(R.id.savant_bookreview_pl_start);
					// A star value that is missing or not a number shows as 0.
					try {  
						rating.setRating(Float.parseFloat(item.CommentStars));  
					} catch (Exception e) {
						rating.setRating(Float.parseFloat("0"));  
					}

					/** 书评的评分加载方式 */
					if ("new".equals(item.CommentBookScore)) {
						helper.setVisible(R.id.savant_bookreview_new_img, true);
					}else if("G".equals(item.CommentBookScore)||"--".equals(item.CommentBookScore)) {
						helper.setVisible(R.id.savant_bookreview_noscroe_img, true);
					}else {
						String score = "0";
						try {
							score = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(Double.parseDouble(item.CommentBookScore)));
							score = score + "";
						} catch (Exception e) {
							score = "0";
						}	
						if("10.0".equals(score)) {
							helper.setVisible(R.id.savant_bookreview_ten_img, true);
						}else if("0".equals(score)||"0.0".equals(score)) {
							helper.setVisible(R.id.savant_bookreview_zero_img, true);
						}else {
							helper.setVisible(R.id.savant_bookreview_detail_scroe_ll, true);
							// The formatted score is split into its first character and its
							// characters from index 2 on, so "7.3" gives digit images for "7" and
							// "3".
							helper.setImageResource(R.id.savant_bookreview_detail_scroe_ten_img, item.getBigNum(score.substring(0, 1)));
							helper.setImageResource(R.id.savant_bookreview_detail_scroe_xiaoshu_img, item.getSmallNum(score.substring(2)));
						}
					}
					
					/** 审核按钮 */
					helper.setOnClickListener(R.id.savant_bookreviewcheck_checking_btn, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The row is stored before the request because the handler needs it
							// when the reply comes back.
							mBookReviewEntity = item;
							GlobalMethods.showProgress(mActivity);
							mLogic.GetSavantBookReviewCheckState(item.BookCommentId,"checkbookreview");
						}
					});
					// Passed and unpassed rows hide the check button and show the check time with
					// an ApproveLog list, which starts collapsed on each bind.
					if(mState!=1) {
						helper.setVisible(R.id.savant_bookreviewcheck_checking_btn, false);
						final NewListView mlist = (NewListView)helper.getView(R.id.savant_bookreviewcheck_listview);
						mlist.setVisibility(View.GONE);
						helper.setText(R.id.savant_bookreview_checkadvice_showbtn, "展开 ▲");
						mlist.setAdapter(new QuickAdapter<Savant_BookReview_Entity.BookReviewCheckAdvice>(mActivity, R.layout.savant_checkbookreview_advicelist,item.ApproveLog) {

							@Override
							protected void convert(BaseAdapterHelper helper,Savant_BookReview_Entity.BookReviewCheckAdvice item) {
								TextView tv_tag = (TextView) helper.getView(R.id.savant_checkbookreview_advicelist_rolename);
								// An ApproveResult of 2 shows the pass icon; any other value shows
								// the unpass icon.
								Drawable oper_state = context.getResources().getDrawable(item.ApproveResult==2?R.drawable.check_advice_pass:R.drawable.check_advice_unpass);
								oper_state.setBounds(0, 0, oper_state.getMinimumWidth(), oper_state.getMinimumHeight());
								tv_tag.setCompoundDrawables(oper_state, null, null, null);
								helper.setText(R.id.savant_checkbookreview_advicelist_advice, item.ApproveNote);
							}
						});
						helper.setVisible(R.id.savant_bookreview_checktime_rl, true);
						helper.setText(R.id.savant_bookreview_checktime_txt, (mState==3?"审核未通过时间：":"审核通过的时间：")+item.CheckTime);
						
						/** 审核建议展开与关闭 */
						helper.setOnClickListener(R.id.savant_bookreview_checktime_rl, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(mlist.getVisibility()==View.VISIBLE) {
									mlist.setVisibility(View.GONE);
									helper.setText(R.id.savant_bookreview_checkadvice_showbtn, "展开 ▲");
								}else {
									mlist.setVisibility(View.VISIBLE);
									mlist.setFocusable(false);
									helper.setText(R.id.savant_bookreview_checkadvice_showbtn, "收起 ▼");
								}
							}
						});
						
						RelativeLayout checktime_rl = (RelativeLayout)helper.getView(R.id.savant_bookreview_checktime_rl);
						// In state 2 the time bar cannot be clicked and its toggle label is
						// hidden, so only state-3 rows can expand the advice list.
						if(mState==2) {
							checktime_rl.setClickable(false);
							helper.setVisible(R.id.savant_bookreview_checkadvice_showbtn, false);
						}else {
							checktime_rl.setClickable(true);
							helper.setVisible(R.id.savant_bookreview_checkadvice_showbtn, true);
						}
					}else {
						// Pending rows show the check button and hide both the advice list and the
						// time bar.
						helper.setVisible(R.id.savant_bookreviewcheck_checking_btn, true);
						helper.setVisible(R.id.savant_bookreviewcheck_listview, false);
						helper.setVisible(R.id.savant_bookreview_checktime_rl, false);
					}
				}
			};
			
			mPullToRefreshListView.setAdapter(mAdapter);
			mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Row taps open the review detail only in states 2 and 3; in state 1 they do
					// nothing. The position is reduced by one because the pull-to-refresh list
					// places its header view at position 0.
					switch (mState) 
					{
					case 2:
						JumpLogic.JumpToBookReviewDetail(mActivity, mAdapter.getItem(position-1).CommentId);
						break;
					case 3:
						JumpLogic.JumpToBookReviewDetail(mActivity, mAdapter.getItem(position-1).CommentId);
						break;
					}
				}
			});
		}else {
			// Page 1 replaces the rows, even when it is empty, and later pages append to them.
			if(mPage == 1) {
				mAdapter.clear();
			}
			// A null or empty page adds nothing, after page 1 has already cleared the rows.
			if(lists!=null&&lists.size()>0){
				mAdapter.addAll(lists);
			}
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_savantcity_bookreviewcheck;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initData.
		unregisterReceiver(mBroadcastReceiver);
	}
}
