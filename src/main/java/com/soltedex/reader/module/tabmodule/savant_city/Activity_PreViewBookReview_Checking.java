/*
 * Shows one pending book review for a reviewer to check against a time limit, then routes the
 * verdict onward. initViews injects the views, reads the review entity and check-state extras, and
 * builds the logic object and three popups; initData then fills in the review, sets up the
 * checklist and starts a once-per-second countdown. Ordinary reviews are checked point by point
 * over five pages before the final buttons appear, while reviews with TopStatus "1" and Batch of
 * at least 10 show the final buttons straight away. Final verdicts either open a submit activity
 * or, when IsEssence is set, are confirmed in a popup and submitted through Savant__Logic, whose
 * reply comes back to logicHandler.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheckState_Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Activity_PreViewBookReview_Checking extends BaseActivity
{
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.PreView_BookReviewCheck_scroll_ll)
	private LinearLayout mLayout;
	@ViewInject(R.id.PreView_BookReviewCheck_scroll)
	private ScrollView mScrollView;
	@ViewInject(R.id.setting_info_rl)
	private RelativeLayout info_rl;
	@ViewInject(R.id.PreView_BookReviewCheck_rules)
	private TextView BookReviewCheck_rule;
	@ViewInject(R.id.PreView_BookReviewCheck_rule_title)
	private TextView BookReviewCheck_rule_title;
	@ViewInject(R.id.PreView_BookReviewCheck_rule1)
	private TextView BookReviewCheck_rule1;
	@ViewInject(R.id.PreView_BookReviewCheck_rule2)
	private TextView BookReviewCheck_rule2;
	@ViewInject(R.id.PreView_BookReviewCheck_rule3)
	private TextView BookReviewCheck_rule3;
	@ViewInject(R.id.PreView_BookReviewCheck_rule4)
	private TextView BookReviewCheck_rule4;
	@ViewInject(R.id.PreView_BookReviewCheck_rule5)
	private TextView BookReviewCheck_rule5;
	@ViewInject(R.id.PreView_BookReviewCheck_agree)
	private TextView BookReviewCheck_agree;
	@ViewInject(R.id.PreView_BookReviewCheck_disagree)
	private TextView BookReviewCheck_disagree;
	@ViewInject(R.id.PreView_BookReviewCheck_timer)
	private TextView timer;
	@ViewInject(R.id.BookReviewCheck_bottom_final_ll)
	private LinearLayout bottom_final_ll;
	@ViewInject(R.id.PreView_BookReviewCheck_final_agree)
	private Button final_agree;
	@ViewInject(R.id.PreView_BookReviewCheck_final_disagree)
	private Button final_disagree;
	@ViewInject(R.id.bookreview_detail_title)
	private TextView mSPTitle;
	@ViewInject(R.id.bookreview_adapter_bookname_txt)
	private TextView mBookName;
	@ViewInject(R.id.bookreview_adapter_time_txt)
	private TextView mTime;
	@ViewInject(R.id.bookshelf_detail_showstate_img)
	private ImageView mConvert;
	@ViewInject(R.id.bookreview_adapter_auto_img)
	private ImageView mAutoImg;
	@ViewInject(R.id.bookreview_adapter_auto_txt)
	private TextView mAuto;
	@ViewInject(R.id.bookreview_adapter_type_img)
	private ImageView mType;
	@ViewInject(R.id.bookreview_adapter_level_txt)
	private TextView mLevel;
	@ViewInject(R.id.bookreview_new_img)
	private ImageView mNew;
	@ViewInject(R.id.bookreview_noscroe_img)
	private ImageView mNoData;
	@ViewInject(R.id.bookshelf_detail_scroe_ten_img)
	private ImageView mBig;
	@ViewInject(R.id.bookshelf_detail_scroe_xiaoshu_img)
	private ImageView mSmall;
	@ViewInject(R.id.bookshelf_detail_scroe_ll)
	private LinearLayout mOther;
	@ViewInject(R.id.bookreview_ten_img)
	private ImageView mTen;
	@ViewInject(R.id.bookreview_zero_img)
	private ImageView mZero;
	@ViewInject(R.id.wo_pl_start)
	private RatingBar mStart;
	@ViewInject(R.id.bookdetail_shuping_web)
	private WebView mView;

	private Context mContext;
	/**
	 * Review being shown, taken from the intent extra "BOOKREVIEW_SEND_ARGMENT";
	 * setBookReviewContent and setCheckBody read its fields with no null check, so the extra must
	 * be present.
	 */
	private Savant_BookReview_Entity mEntity;
	/**
	 * Check state from the "BookCheckState" extra; it is passed on to both submit activities and
	 * supplies BookId, Batch and IsEssence for the confirmed submit.
	 */
	private Savant_BookCheckState_Response.Savant_BookCheckState_data mCheckState;

	private PopupWindow pop, pop2;
	private View pop2View, popView;

	/**
	 * Countdown state that runnable advances. Starting at 29 and 60, the first tick shows 29:59,
	 * so the page allows thirty minutes before the timeout popup.
	 */
	private int minute = 29;
	private int second = 60;

	/**
	 * Verdict chosen before pop3 opens; the pop3 Ok handler sends it to
	 * SavantCheckBookReviewSubmit.
	 */
	private boolean isAgree;

	private PopupWindow pop3;
	private View popView3;

	/**
	 * Parent of the rule title view, found in initViews and made visible there.
	 */
	private View bottom_ll;

	/**
	 * Rule lines for the ordinary-review checklist; setCheckBody colours fixed character ranges in
	 * these strings, so rewording them means moving those span indices too.
	 */
	private String[] checkbookreview_rules =
	{ "1.文笔流畅，表述清晰。而非无意义的垃圾文字和内容或胡乱上传的测试。"
	, "2.是针对本作品的原创书评、并且网上搜不到相同的内容。"
	, "3.言之有物，或有分析观点，或有评价评论，或有探讨探究，或读后感受。"
	, "4.无对作者激烈的侮辱性文字攻击或现实攻击。例如（XX作者是一坨屎，XX作者生活不检点）"
	, "5.无政治敏感性，无针对我国执政党的内容，针对党和国家领导人的内容。" };

	/**
	 * Question text for each checklist page, indexed by mPage - 1, so it must stay the same length
	 * (five) as the agree and disagree arrays below.
	 */
	private String[] checkbookreview_rules1 =
	{ "读书评是否文笔流畅，表述清晰。而非无意义的垃圾文字和内容或胡乱上传的测试？"
	, "是原创书评、并且网上搜不到相同内容？"
	, "言之有物，或分析观点，或有评价评论，或有探讨研究，或读后感受，或推演猜测。而非同人文或者其他非书评内容。"
	, "是否含有对作者激烈的侮辱性文字攻击或现实攻击？"
	, "无政治敏感性，无针对我国执政党的内容，针对党和国家领导人的内容。亦对党和国家领导人的内容。亦无色情或其他易引发极端宗教敏感，宣扬民族仇恨或分裂的文字" };

	/**
	 * Button captions for checklist pages, also indexed by mPage - 1.
	 */
	private String[] checkbookreview_agrees =
	{ "文笔流畅，表述清晰", "是原创", "言之有物，确为书评", "无侮辱或攻击性内容", "无敏感性内容" };

	private String[] checkbookreview_disagrees =
	{ "不知所云或胡思乱想，建议删除", "不是原创，网上能搜到", "内容并非书评", "含有攻击性或侮辱性内容", "含有敏感内容" };

	/**
	 * Current checklist page, from 1 to 5; the agree click moves it forward and page 5 reveals the
	 * final buttons.
	 */
	private int mPage = 1;

	/**
	 * Runs the verdict submission and reports back by posting messages to logicHandler.
	 */
	private Savant__Logic mLogic;

	@Override
	protected int getLayoutID()
	{
		return R.layout.unpassbookreview_activity_detail;
	}

	@Override
	protected void initViews()
	{
		mContext = this;
		ViewUtils.inject(this);
		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);

		mTitle.setText("书评审核详情");

		mEntity = (Savant_BookReview_Entity) getIntent().getSerializableExtra("BOOKREVIEW_SEND_ARGMENT");
		mCheckState = (Savant_BookCheckState_Response.Savant_BookCheckState_data) getIntent()
				.getSerializableExtra("BookCheckState");

		mAutoImg.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				if (mEntity != null)
				{
					JumpLogic.JumpToItsCenter(mContext, mEntity.CommentUserId, false);
				}
			}
		});

		// The rule title's parent container holds the checklist area, and it is made visible along
		// with the timer.
		bottom_ll = (View) BookReviewCheck_rule_title.getParent();

		bottom_ll.setVisibility(View.VISIBLE);

		timer.setVisibility(View.VISIBLE);

		mLogic = new Savant__Logic(mContext, logicHandler);

		// All three popups are built once here and reused by the show methods, which only change
		// their text.
		initPopwindow2();
		initPopwindow();
		initPopwindow3();
	}

	/**
	 * Fills the review, then the checklist, then starts the countdown; the first tick runs one
	 * second later.
	 */
	@Override
	protected void initData()
	{
		setBookReviewContent();
		setCheckBody();
		mHandler.postDelayed(runnable, 1000);
	}

	/**
	 * Fills the header, author, book, rating, web body and book score from mEntity. The title icon
	 * follows the same TopStatus/Batch test that setCheckBody uses to choose the checklist.
	 */
	private void setBookReviewContent()
	{
		Drawable drawable = mContext.getResources().getDrawable(
				("1".equals(mEntity.TopStatus) && mEntity.Batch >= 10) ? R.drawable.bookreviewchecking_jh
						: R.drawable.bookreviewchecking_pt);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The two leading spaces leave room for the icon: the ImageSpan covers only character 0,
		// and the second space keeps the title text apart from it.
		SpannableString mSt = new SpannableString("  " + mEntity.CommentTitle);
		ImageSpan mSp = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		mSt.setSpan(mSp, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mSPTitle.setText(mSt);
		GlobalMethods.setImageView(mEntity.CommentUserAvatar, mAutoImg);
		mAuto.setText(mEntity.CommentUserName);
		mLevel.setText(mEntity.RoleName);
		Drawable mDrawable = getResources().getDrawable(mEntity.getLevel());
		mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
		mLevel.setCompoundDrawables(null, null, mDrawable, null);
		mLevel.setCompoundDrawablePadding(10);
		mBookName.setText("评 《" + mEntity.CommentBookName + "》");
		// A missing or non-numeric CommentStars lands in the catch and leaves the star bar at 0.
		try
		{
			mStart.setRating(Float.parseFloat(mEntity.CommentStars));
		} catch (Exception e)
		{
			mStart.setRating(Float.parseFloat("0"));
		}
		mTime.setText(mEntity.CommentCreateTime);
		try
		{
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Width in dp with 20 subtracted. For example, 1080 px at density 3.0 gives 360 - 20 =
			// 340, so "&width=340" is appended to the content URL.
			int mWidth = (int) (dm.widthPixels / dm.density - 20);
			mView.getSettings().setJavaScriptEnabled(true);
			mView.setHorizontalScrollBarEnabled(false);
			// If CommentContentUrl is null, trim throws, the empty catch swallows it, and the web
			// view stays blank.
			mView.loadUrl(mEntity.CommentContentUrl.trim() + "&width=" + mWidth);
		} catch (Exception e)
		{
		}
		GlobalMethods.setImageView(mEntity.CommentBookCover, mConvert);
		// "new" shows the new badge, while "G" and "--" show the no-score image. Any other value
		// goes through number formatting below.
		if ("new".equals(mEntity.CommentBookScore))
		{
			mNew.setVisibility(View.VISIBLE);
		} else
		{
			if ("G".equals(mEntity.CommentBookScore) || "--".equals(mEntity.CommentBookScore))
			{
				mNoData.setVisibility(View.VISIBLE);
			} else
			{
				// Stays "0" when parsing fails, which routes the view to the zero-score image.
				String mScore = "0";
				try
				{
					// Always one decimal with a dot separator, whatever the device locale; for
					// example, 7.26 formats as "7.3".
					DecimalFormat format = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US));
					mScore = format.format(Double.parseDouble(mEntity.CommentBookScore)).toString();
				} catch (Exception e)
				{
				}
				// Values that round up count too: 9.96 formats as "10.0" and shows the ten image.
				if ("10.0".equals(mScore))
				{
					mTen.setVisibility(View.VISIBLE);
				} else
				{
					if ("0".equals(mScore) || "0.0".equals(mScore))
					{
						mZero.setVisibility(View.VISIBLE);
					} else
					{
						mOther.setVisibility(View.VISIBLE);
						// Assumes a single integer digit followed by a dot. For "7.3", the big
						// digit is "7" (index 0) and the small digit is "3" (from index 2).
						mBig.setImageResource(mEntity.getBigNum(mScore.substring(0, 1)));
						mSmall.setImageResource(mEntity.getSmallNum(mScore.substring(2)));
					}
				}
			}
		}
	}

	/**
	 * Chooses between the two checklists. The essence variant hides the paged questions and shows
	 * the final buttons at once. The ordinary variant colours parts of the five rules and starts
	 * at page 1 with the final buttons hidden.
	 */
	private void setCheckBody()
	{
		if ("1".equals(mEntity.TopStatus) && mEntity.Batch >= 10)
		{
			BookReviewCheck_rule_title.setText("精华书评审核的要点");
			BookReviewCheck_rule1.setText("精华书评是由其它贤者推荐的优秀书评，精华书评必须具备或接近以下其中一项特点：");
			BookReviewCheck_rule2
					.setText("或者 - 知识渊博，分析深入，上天入地，有理有据，让人不由佩服。\n或者 - 言论精彩，天生文胆，或犀利，或感人，或有趣，让人不由赞叹。\n"
							+ "或者 - 其它可能的你觉得非常厉害的理由，值得成为精华书评推荐一读。");
			BookReviewCheck_rule2.setTextColor(Color.parseColor("#f40b0b"));
			BookReviewCheck_rule3.setVisibility(View.GONE);
			BookReviewCheck_rule4.setVisibility(View.GONE);
			BookReviewCheck_rule5.setVisibility(View.GONE);
			BookReviewCheck_rule.setVisibility(View.GONE);
			BookReviewCheck_agree.setVisibility(View.GONE);
			BookReviewCheck_disagree.setVisibility(View.GONE);
			bottom_final_ll.setVisibility(View.VISIBLE);
		} else
		{
			BookReviewCheck_rule_title.setText("书评审核的要点");
			SpannableString sp1 = new SpannableString(checkbookreview_rules[0]);
			SpannableString sp2 = new SpannableString(checkbookreview_rules[1]);
			SpannableStringBuilder sp3 = new SpannableStringBuilder(checkbookreview_rules[2]);
			SpannableString sp4 = new SpannableString(checkbookreview_rules[3]);
			SpannableString sp5 = new SpannableString(checkbookreview_rules[4]);
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f40b0b"));
			// The same span object is reused for sp1, sp2, sp3 (first range), sp4 and sp5, while
			// sp3's second and third ranges get new span instances.
			sp1.setSpan(span, 2, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp2.setSpan(span, 9, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp3.setSpan(span, 9, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp3.setSpan(new ForegroundColorSpan(Color.parseColor("#f40b0b")), 16, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp3.setSpan(new ForegroundColorSpan(Color.parseColor("#f40b0b")), 29, 33, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sp4.setSpan(span, 2, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// Colours from index 2 up to, but not including, the last character of rule five.
			sp5.setSpan(span, 2, checkbookreview_rules[4].length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			BookReviewCheck_rule1.setText(sp1);
			BookReviewCheck_rule2.setText(sp2);
			BookReviewCheck_rule3.setText(sp3);
			BookReviewCheck_rule4.setText(sp4);
			BookReviewCheck_rule5.setText(sp5);
			// Shows page 1 of 5; the agree click rebuilds this same text for later pages using
			// mPage.
			BookReviewCheck_rule.setText(1 + "/" + 5 + "  " + checkbookreview_rules1[0]);
			BookReviewCheck_agree.setText(checkbookreview_agrees[0]);
			BookReviewCheck_disagree.setText(checkbookreview_disagrees[0]);
			bottom_final_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * xUtils binds this method to the back button, the per-page agree and disagree buttons, and
	 * both final buttons.
	 */
	@OnClick(
	{ R.id.GoBack__ImageButton, R.id.PreView_BookReviewCheck_agree, R.id.PreView_BookReviewCheck_disagree,
			R.id.PreView_BookReviewCheck_final_agree, R.id.PreView_BookReviewCheck_final_disagree })
	private void onClick(View view)
	{
		Intent intent;
		switch (view.getId())
		{
		case R.id.GoBack__ImageButton:
			finish();
			break;
		case R.id.PreView_BookReviewCheck_agree:
			// Pages 1 to 4 advance. For example, going from page 2 to 3 shows "3/5" with question,
			// agree and disagree texts from index 2, then scrolls to the bottom.
			if (mPage < 5)
			{
				mPage++;
				BookReviewCheck_rule.setText(mPage + "/" + 5 + "  " + checkbookreview_rules1[mPage - 1]);
				BookReviewCheck_agree.setText(checkbookreview_agrees[mPage - 1]);
				BookReviewCheck_disagree.setText(checkbookreview_disagrees[mPage - 1]);
				// Posted rather than called directly, so the scroll runs after this click handler
				// has updated the texts.
				mScrollHandler.post(mScrollToBottom);
			} else if (mPage == 5)
			{
				// On page 5 the agree button does not advance; instead it hides both page buttons
				// and reveals the final pair.
				BookReviewCheck_agree.setClickable(false);
				bottom_final_ll.setVisibility(View.VISIBLE);
				BookReviewCheck_agree.setVisibility(View.GONE);
				BookReviewCheck_disagree.setVisibility(View.GONE);
			}
			break;
		// A disagree on any page skips the remaining pages and opens the disagree submit screen
		// with the check state.
		case R.id.PreView_BookReviewCheck_disagree:
			intent = new Intent();
			intent.putExtra("BookCheckState", mCheckState);
			intent.setClass(mContext, Activity_CheckBookReview_Disagreesumbit.class);
			startActivity(intent);
			break;
		case R.id.PreView_BookReviewCheck_final_agree:
			// For essence checks the verdict is confirmed in pop3 and submitted from here, and no
			// submit activity is opened.
			if(mCheckState.IsEssence){
				 isAgree = true;
				showPop3("是否确认通过？\n");
				break;
			}
			intent = new Intent();
			intent.putExtra("BookCheckState", mCheckState);
			intent.setClass(mContext, Activity_CheckBookReview_Agreesumbit.class);
			startActivity(intent);
			break;
		case R.id.PreView_BookReviewCheck_final_disagree:
			if(mCheckState.IsEssence){
				 isAgree = false;
				showPop3("是否确认不通过？\n");
				break;
			}
			intent = new Intent();
			intent.putExtra("BookCheckState", mCheckState);
			intent.setClass(mContext, Activity_CheckBookReview_Disagreesumbit.class);
			startActivity(intent);
			break;
		}
	}

	private Handler mScrollHandler = new Handler();
	// Scrolls the rule list so its last line is visible.
	private Runnable mScrollToBottom = new Runnable()
	{

		@Override
		public void run()
		{
			// The distance between the content height and the viewport height is the scroll offset
			// that puts the last line at the bottom; when the content fits, nothing scrolls.
			int off = mLayout.getMeasuredHeight() - mScrollView.getHeight();
			if (off > 0)
			{
				mScrollView.scrollTo(0, off);
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		// Stops the pending countdown tick so it cannot update views or show a popup after the
		// activity is destroyed.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private Handler mHandler = new Handler();

	// Counts the review time down once per second; on timeout shows a notice and closes the page.
	Runnable runnable = new Runnable()
	{

		@Override
		public void run()
		{

			// After 00:00, second drops below zero, minute becomes -1, and the timeout branch runs
			// instead of reposting.
			second--;
			if (second < 0)
			{
				minute--;
				second = 59;
			}
			if (minute < 0)
			{
				// If the activity is already closing, the timeout popup is not shown.
				if (isFinishing())
				{
					return;
				}
				showPop2("操作超时，请重新选择审核！\n");
				// After the timeout popup is shown, a broadcast is sent with this action string;
				// no further tick is posted, so the countdown ends here.
				sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook_Checking"));
			} else
			{
				// Pads both fields to two digits; minute 5 and second 7 display as "05:07". Each
				// display step reposts the runnable for the next second.
				timer.setText("剩余审核时间：" + (minute < 10 ? "0" + minute : minute) + ":"
						+ (second < 10 ? "0" + second : second));
				mHandler.postDelayed(this, 1000);
			}

		}
	};

	/**
	 * Builds the timeout popup. Its OK button and the tap on its root view dismiss it, and every
	 * dismissal finishes the activity through the dismiss listener.
	 */
	public void initPopwindow2()
	{
		pop2View = getLayoutInflater().inflate(R.layout.savant_sendbookreview_showpop, null);
		Button ok_btn = (Button) pop2View.findViewById(R.id.ok_btn);
		RelativeLayout popLayout = (RelativeLayout) pop2View.findViewById(R.id.content_layout);
		pop2 = new PopupWindow(pop2View, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop2.setFocusable(true);
		pop2.setOutsideTouchable(true);
		pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
		ok_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				pop2.dismiss();
			}
		});
		popLayout.setOnClickListener(new ClickListener());
		pop2View.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				pop2.dismiss();

			}
		});
		pop2.setOnDismissListener(new PopupWindow.OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
				finish();
			}
		});
	}

	/**
	 * Sets the message and centres the timeout popup over the window, using timer only as the
	 * anchor view.
	 */
	public void showPop2(String info)
	{
		TextView title = (TextView) pop2View.findViewById(R.id.text1);
		title.setText(info);
		pop2.showAtLocation(timer, Gravity.CENTER, 0, 0);
	}

	/**
	 * Builds the success popup with "+1" in text3; dismissing it opens
	 * Activity_SavantCity_BookReviewCheck with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void initPopwindow()
	{
		popView = getLayoutInflater().inflate(R.layout.savant_check_showpop, null);
		Button ok_btn = (Button) popView.findViewById(R.id.ok_btn);
		RelativeLayout popLayout = (RelativeLayout) popView.findViewById(R.id.content_layout);
		TextView um = (TextView) popView.findViewById(R.id.text3);
		um.setText("+1");
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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
		pop.setOnDismissListener(new PopupWindow.OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
				Intent intent = new Intent(mContext, Activity_SavantCity_BookReviewCheck.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	/**
	 * Empty text or button caption and a null listener keep what the popup already has, so
	 * showPop(null, null, null) just shows it with the defaults set in initPopwindow.
	 */
	public void showPop(String text, String leftbtnTxt, View.OnClickListener listener)
	{
		TextView title = (TextView) popView.findViewById(R.id.text1);
		Button okBtn = (Button) popView.findViewById(R.id.ok_btn);
		if (!TextUtils.isEmpty(leftbtnTxt))
		{
			okBtn.setText(leftbtnTxt);
		}
		if (!TextUtils.isEmpty(text))
		{
			title.setText(text);
		}
		if (listener != null)
		{
			okBtn.setOnClickListener(listener);
		}
		pop.showAtLocation(timer, Gravity.CENTER, 0, 0);
	}

	/**
	 * Builds the confirm popup for essence verdicts; its Ok and cancel views both go to
	 * ClickListener.
	 */
	public void initPopwindow3()
	{
		popView3 = getLayoutInflater().inflate(R.layout.savant_checktopbookreview_showpop, null);
		TextView Ok = (TextView) popView3.findViewById(R.id.Ok_btn);
		TextView cancel = (TextView) popView3.findViewById(R.id.cancle_btn);
		pop3 = new PopupWindow(popView3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop3.setFocusable(true);
		pop3.setOutsideTouchable(true);
		pop3.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
		Ok.setOnClickListener(new ClickListener());
		cancel.setOnClickListener(new ClickListener());
	}

	/**
	 * An empty text leaves the previous message in place before the confirm popup is shown.
	 */
	public void showPop3(String text)
	{
		TextView title = (TextView) popView3.findViewById(R.id.text1);
		if (!TextUtils.isEmpty(text))
		{
			title.setText(text);
		}
		pop3.showAtLocation(timer, Gravity.CENTER, 0, 0);
	}

	/**
	 * Shared click handler for popup views, dispatching on the clicked view's id.
	 */
	public class ClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			Intent intent;
			switch (v.getId())
			{
			// Shows the progress indicator before submitting, and logicHandler closes it when any
			// reply arrives. The verdict comes from isAgree, set by the final button that opened
			// pop3.
			case R.id.Ok_btn:
				GlobalMethods.showProgress(mContext);
				pop3.dismiss();
				mLogic.SavantCheckBookReviewSubmit(mCheckState.BookId, isAgree, false
						, false, "", mCheckState.Batch);
				break;
			case R.id.cancle_btn:
				pop3.dismiss();
				break;
			case R.id.webstation:
				intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				// Opens this address in whatever app handles ACTION_VIEW.
				Uri content_url = Uri.parse("http://www.bookapp.example");
				intent.setData(content_url);
				startActivity(intent);
				break;
			case R.id.ok_btn:
				pop2.dismiss();
				break;
			}

		}
	}

	/**
	 * Receives Savant__Logic results on the main thread. The progress indicator is closed first
	 * for every message, including unhandled ones.
	 */
	private Handler logicHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			GlobalMethods.closeProgress(mContext);
			switch (msg.what)
			{
			case ConstantKeys.SAVANT_BOOKREVIEWCHECKSUBMIT_SUSSESSFUL:
				// All nulls keep the popup's built-in text, caption and OK listener, so dismissing
				// it goes to the check list through the dismiss listener.
				showPop((String) null, (String) null, (View.OnClickListener) null);
				sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.savant_city."
						+ "Activity_SavantCity_BookReviewCheck"));
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				break;
			case ConstantKeys.MSG_FAIL_MSG:
				// The failure text comes from msg.obj, so this message type expects a non-null
				// obj.
				ToastUtil.showToast((Activity) mContext, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

}
