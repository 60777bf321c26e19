/*
 * Binds one book-review entity per row of the user's review lists, with a type code fixed per
 * adapter that picks which extra parts of the row are shown. convert fills avatar, cover, texts
 * and counters, and hides every score view. It then branches on mType: type 1 calls
 * setBookReviewCheckState for a status image, type 2 calls setBookReviewState to draw a status
 * icon into the title, and type 4 reveals the like/hate row. After that it marks featured titles,
 * sets the star bar and turns on exactly one score display chosen from CommentBookScore.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.widget.VerticalImageSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类名称：MyBookReviewAdapter
 * 类描述：我的评论
 */
public class MyBookReviewAdapter extends QuickAdapter<Savant_BookReview_Entity> {

	/**
	 * Row variant set once in each constructor. Values 1, 2 and 4 have their own branch in
	 * convert; any other value adds nothing past the common binding.
	 */
	private int mType;
	public MyBookReviewAdapter(Context context, int layoutResId, int type) {
		super(context, layoutResId);
		mType = type;
	}

	public MyBookReviewAdapter(Context context, int layoutResId, List<Savant_BookReview_Entity> data, int type) {
		super(context, layoutResId, data);
		mType = type;
	}

	public MyBookReviewAdapter(Context context, ArrayList<Savant_BookReview_Entity> data, MultiItemTypeSupport<Savant_BookReview_Entity> multiItemTypeSupport, int type) {
		super(context, data, multiItemTypeSupport);
		mType = type;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, final Savant_BookReview_Entity item) {
		GlobalMethods.setImageView(item.CommentUserAvatar, (ImageView) helper.getView(R.id.savant_bookreview_auto_image));
		GlobalMethods.setImageView(item.CommentBookCover, (ImageView) helper.getView(R.id.savant_bookreview_detail_showstate_img));
		
		// Tapping the avatar opens the commenter's page through JumpLogic with CommentUserId. The
		// listener captures this row's item, so it is set again on every bind.
		helper.setOnClickListener(R.id.savant_bookreview_auto_image, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpLogic.JumpToItsCenter(context, item.CommentUserId, false);
			}
		});
		
		// Contents are trimmed and stripped of tabs, line breaks and ASCII spaces, so ' a b\nc '
		// shows as 'abc'. The five score views are hidden here on every bind so that a recycled
		// row never keeps an earlier item's score display; the branches below turn on only the one
		// that applies.
		helper.setText(R.id.savant_bookreview_time_txt, item.CommentCreateTime)
			.setText(R.id.savant_bookreview_Title_txt, item.CommentTitle)
			.setText(R.id.savant_bookreview_authorname_txt, item.CommentUserName)
			.setText(R.id.savant_bookreview_bookname_txt, item.CommentBookName)
			.setText(R.id.savant_bookreview_content_txt, item.CommentContents.trim().replaceAll("[\\t\\n\\r]", "").replace(" ", ""))
			.setText(R.id.savant_bookreview_likenum_txt, item.CommentNumUp)
			.setText(R.id.savant_bookreview_hatetxt, item.CommentNumDown)
			.setText(R.id.savant_bookreview_pinglunnum_txt, item.CommentSumNum)
			.setVisible(R.id.savant_bookreview_noscroe_img, false)
			.setVisible(R.id.savant_bookreview_new_img, false)
			.setVisible(R.id.savant_bookreview_ten_img, false)
			.setVisible(R.id.savant_bookreview_zero_img, false)
			.setVisible(R.id.savant_bookreview_detail_scroe_ll, false);
		
		// mType never changes after construction, so every row of one adapter takes the same
		// branch.
		switch (mType) {
		case 1:
			helper.setVisible(R.id.savant_bookreview_state, true);
			setBookReviewCheckState(item.BookReviewState, helper);
			break;

		case 2:
			helper.setVisible(R.id.savant_bookreview_item_bottom, true);
			// Type 2 hides the creation time and shows the check time filled in by
			// setBookReviewState instead.
			helper.setVisible(R.id.savant_bookreview_time_txt, false);
			setBookReviewState(item.BookReviewState, item.TopStatus, helper, item);
			break;

		case 4:
			helper.setVisible(R.id.savant_bookreview_likeorhate_ll, true);
			break;

		default:
			break;
		}

		//精华、推荐
		TextView tv = helper.getView(R.id.savant_bookreview_Title_txt);
		// Type 2 is skipped because setBookReviewState already put a status icon span before the
		// title text. For other types, a TopStatus of '2' picks the first icon; otherwise a
		// SubType of '2' picks the second. When neither holds, the compound drawable is cleared,
		// since the TextView may still carry one from a previous row.
		if (mType != 2) {
			if ("2".equals(item.TopStatus) || "2".equals(item.SubType)) {
				Drawable drawable = context.getResources().getDrawable("2".equals(item.TopStatus) ? R.drawable.bookreview_title_left_jinghua : R.drawable.bookreview_title_left_tuijian);
				// Compound drawables are only drawn with bounds set; the drawable's minimum size
				// is used here.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				tv.setText(item.CommentTitle);
				tv.setCompoundDrawables(drawable, null, null, null);
				tv.setCompoundDrawablePadding(6);
			} else {
				tv.setCompoundDrawables(null, null, null, null);
			}
		}

		RatingBar starBar = helper.getView(R.id.savant_bookreview_pl_start);
		// A null or non-numeric CommentStars throws, which is caught here, and the bar falls back
		// to zero stars.
		try {
			starBar.setRating(Float.parseFloat(item.CommentStars));
		} catch (Exception e) {
			starBar.setRating(Float.parseFloat("0"));
		}

		// 'new', 'G' and '--' are markers with their own images; every other value is treated as a
		// number.
		if ("new".equals(item.CommentBookScore)) {
			helper.setVisible(R.id.savant_bookreview_new_img, true);

		} else if ("G".equals(item.CommentBookScore) || "--".equals(item.CommentBookScore)) {
			helper.setVisible(R.id.savant_bookreview_noscroe_img, true);

		} else {
			String mScoreValue = "0";
			try {
				// Formats to one decimal with US symbols, so the separator is a dot whatever the
				// device locale. For example, 8.46 becomes '8.5' and 7 becomes '7.0'.
				// DecimalFormat rounds half-even, so 9.96 becomes '10.0'. A parse failure leaves
				// '0'.
				mScoreValue = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(item.CommentBookScore)).toString();
			} catch (Exception e) {
				mScoreValue = "0";
			}
			
			// '10.0' and zero get whole images. Any other value is split into digits: '8.5' gives
			// substring(0,1) '8' to getBigNum and substring(2) '5' to getSmallNum.
			if ("10.0".equals(mScoreValue)) {
				helper.setVisible(R.id.savant_bookreview_ten_img, true);

			} else if ("0".equals(mScoreValue) || "0.0".equals(mScoreValue)) {
				helper.setVisible(R.id.savant_bookreview_zero_img, true);

			} else {
				helper.setVisible(R.id.savant_bookreview_detail_scroe_ll, true);
				helper.setImageResource(R.id.savant_bookreview_detail_scroe_ten_img, item.getBigNum(mScoreValue.substring(0, 1)));
				helper.setImageResource(R.id.savant_bookreview_detail_scroe_xiaoshu_img, item.getSmallNum(mScoreValue.substring(2)));
			}
		}
	}

	/**
	 * 设置书评的审核状态
	 * 
	 * @param bookReviewState
	 * @param helper
	 */
	public void setBookReviewCheckState(int bookReviewState, final BaseAdapterHelper helper) {
		// States 1 and 3 set a status image and state 2 hides the view. Any other value leaves the
		// view as convert left it, visible with whatever image it already had.
		switch (bookReviewState) {
		case 1:
			helper.setImageResource(R.id.savant_bookreview_state, R.drawable.checkstate_checking);
			break;

		case 2:
			helper.setVisible(R.id.savant_bookreview_state, false);
			break;

		case 3:
			helper.setImageResource(R.id.savant_bookreview_state, R.drawable.checkstate_unpass);
			break;
		}
	}
	
	/**
	 * 根据状态设置显示不同的UI
	 * 
	 * @param bookReviewState
	 * @param topStatus
	 * @param helper
	 * @param item
	 */
	public void setBookReviewState(int bookReviewState, String topStatus, BaseAdapterHelper helper, Savant_BookReview_Entity item) {
		// Builds the title as two spaces plus CommentTitle. For states 1 to 3 it puts a status
		// icon over the first space, so the second space separates icon from text. The 'top'
		// variant of an icon needs topStatus to equal the state number, and for states 1 and 3
		// also a Batch of at least 10. Each known state also fills the check time and advice
		// lines.
		Drawable drawable = null;
		TextView tv = helper.getView(R.id.savant_bookreview_Title_txt);
		
		SpannableString ss = new SpannableString("  " + item.CommentTitle);
		
		switch (bookReviewState) {
		case 1: // 审核中
			if ("1".equals(topStatus) && item.Batch >= 10) {
				drawable = context.getResources().getDrawable(R.drawable.checkstate_topchecking);
			} else {
				drawable = context.getResources().getDrawable(R.drawable.checkstate_checking);
			}
			
			// State 1 shows the user's own vote: CheckAdvice 1 gives the pass wording, any other
			// value the fail wording.
			helper.setText(R.id.savant_bookreview_checkTime, "审核时间：" + item.CheckTime)
				.setText(R.id.savant_bookreview_checkAdvice, "您的建议：" + (item.CheckAdvice == 1 ? "通过" : "不通过"))
				.setTextColor(R.id.savant_bookreview_checkAdvice, Color.parseColor("#5bbfd4"));
			break;

		case 2: // 通过
			if ("2".equals(topStatus)) {
				drawable = context.getResources().getDrawable(R.drawable.checkstate_toppass);
			} else {
				drawable = context.getResources().getDrawable(R.drawable.newbook_pass);
			}
			
			// States 2 and 3 report whether the user's vote matched the outcome. CheckResult 1
			// gives the correct-answer text with one point and its colour; anything else gives the
			// wrong-answer text.
			helper.setText(R.id.savant_bookreview_checkTime, "审核时间：" + item.CheckTime)
				.setText(R.id.savant_bookreview_checkAdvice, item.CheckResult == 1 ? "判断正确，积分+1" : "判断错误")
				.setTextColor(R.id.savant_bookreview_checkAdvice, Color.parseColor(item.CheckResult == 1 ? "#3bc291" : "#db7474"));
			break;

		case 3: // 不通过
			if ("3".equals(topStatus) && item.Batch >= 10) {
				drawable = context.getResources().getDrawable(R.drawable.checkstate_topunpass);
			} else {
				drawable = context.getResources().getDrawable(R.drawable.checkstate_unpass);
			}
			
			helper.setText(R.id.savant_bookreview_checkTime, "审核时间：" + item.CheckTime)
				.setText(R.id.savant_bookreview_checkAdvice, item.CheckResult == 1 ? "判断正确，积分+1" : "判断错误")
				.setTextColor(R.id.savant_bookreview_checkAdvice, Color.parseColor(item.CheckResult == 1 ? "#3bc291" : "#db7474"));
			break;

		default:
			// Unknown states draw no icon, so the title keeps the plain text set in convert.
			drawable = null;
			break;
		}
		
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			// The span covers index 0 only, replacing the first of the two leading spaces with the
			// icon at its intrinsic size.
			ss.setSpan(new VerticalImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(ss);
		}
	}
}
