/*
 * Binds book-review entities on the index screen, but only for rows whose layout is
 * item_savant_index_bookreview; convert leaves rows of any other layout untouched. For those rows
 * it loads avatar and cover by URL and fills in names, counts and cleaned contents. It then marks
 * featured titles with a left icon, sets the star bar and picks one score display from
 * CommentBookScore. Last, it lets GlobalMethods style the like and hate counters from MyFancy. The
 * score handling follows the same steps as in MyBookReviewAdapter.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

public class SavantIndexAdapter extends QuickAdapter<Savant_BookReview_Entity> {
	public SavantIndexAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public SavantIndexAdapter(Context context, int layoutResId, List<Savant_BookReview_Entity> data) {
		super(context, layoutResId, data);
	}

	public SavantIndexAdapter(Context context, ArrayList<Savant_BookReview_Entity> data, MultiItemTypeSupport<Savant_BookReview_Entity> multiItemTypeSupport) {
		super(context, data, multiItemTypeSupport);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, Savant_BookReview_Entity item) {
		// Only this layout id is bound here. Views of other layouts keep whatever state they were
		// inflated or recycled with.
		if (helper.layoutId == R.layout.item_savant_index_bookreview) {
			// Contents lose tabs, line breaks and ASCII spaces after trimming, so separate
			// paragraphs run together into one line of text.
			helper.setImageUrl(R.id.savant_indexbookreview_auto_image, item.CommentUserAvatar)
				.setImageUrl(R.id.savant_indexbookreview_convert, item.CommentBookCover)
				.setText(R.id.savant_indexbookreview_authorname_txt, item.CommentUserName)
				.setText(R.id.savant_indexbookreview_rolename_txt, item.RoleName)
				.setText(R.id.savant_indexbookreview_time_txt, item.CommentCreateTime)
				.setText(R.id.savant_indexbookreview_likenum_txt, item.CommentNumUp)
				.setText(R.id.savant_indexbookreview_hatetxt, item.CommentNumDown)
				.setText(R.id.savant_indexbookreview_pinglunnum_txt, item.CommentSumNum)
				.setText(R.id.savant_indexbookreview_Title_txt, item.CommentTitle)
				.setText(R.id.savant_indexbookreview_bookname_txt, item.CommentBookName)
				.setText(R.id.savant_indexbookreview_content_txt, item.CommentContents.trim().replaceAll("[\\t\\n\\r]", "").replace(" ", ""));
				
				//精华、推荐
				TextView tv = helper.getView(R.id.savant_indexbookreview_Title_txt);
				// TopStatus '2' wins over SubType '2' when both are set. Clearing in the else
				// branch stops a recycled row from keeping an old icon.
				if ("2".equals(item.TopStatus) || "2".equals(item.SubType)) {
					Drawable drawable = context.getResources().getDrawable("2".equals(item.TopStatus) ? R.drawable.bookreview_title_left_jinghua : R.drawable.bookreview_title_left_tuijian);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv.setCompoundDrawables(drawable, null, null, null);
					tv.setCompoundDrawablePadding(6);
				} else {
					tv.setCompoundDrawables(null, null, null, null);
				}

				RatingBar starBar = helper.getView(R.id.savant_indexbookreview_pl_start);
				// A null or non-numeric CommentStars throws, and the bar is set to zero stars
				// instead.
				try {
					starBar.setRating(Float.parseFloat(item.CommentStars));
				} catch (Exception e) {
					starBar.setRating(Float.parseFloat("0"));
				}
				
				// All five score views are hidden before the branch below shows one, so a recycled
				// row never shows two at once.
				helper.setVisible(R.id.savant_indexbookreview_new_img, false);
				helper.setVisible(R.id.savant_indexbookreview_noscroe_img, false);
				helper.setVisible(R.id.savant_indexbookreview_ten_img, false);
				helper.setVisible(R.id.savant_indexbookreview_zero_img, false);
				helper.setVisible(R.id.savant_indexbookreview_detail_scroe_ll, false);
				
				if ("new".equals(item.CommentBookScore)) {
					helper.setVisible(R.id.savant_indexbookreview_new_img, true);

				} else if ("G".equals(item.CommentBookScore) || "--".equals(item.CommentBookScore)) {
					helper.setVisible(R.id.savant_indexbookreview_noscroe_img, true);

				} else {
					String mScoreValue = "0";
					try {
						// US symbols keep the decimal separator a dot, which the substring(2)
						// below relies on. Rounding is half-even, so 6.25 formats to '6.2'.
						mScoreValue = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(item.CommentBookScore)).toString();
					} catch (Exception e) {
						mScoreValue = "0";
					}
					
					// The two-image display takes one integer digit and one decimal digit: '6.2'
					// sends '6' to getBigNum and '2' to getSmallNum. 10.0 and zero have images of
					// their own.
					if ("10.0".equals(mScoreValue)) {
						helper.setVisible(R.id.savant_indexbookreview_ten_img, true);

					} else if ("0".equals(mScoreValue) || "0.0".equals(mScoreValue)) {
						helper.setVisible(R.id.savant_indexbookreview_zero_img, true);

					} else {
						helper.setVisible(R.id.savant_indexbookreview_detail_scroe_ll, true);
						helper.setImageResource(R.id.savant_indexbookreview_detail_scroe_ten_img, item.getBigNum(mScoreValue.substring(0, 1)));
						helper.setImageResource(R.id.savant_indexbookreview_detail_scroe_xiaoshu_img, item.getSmallNum(mScoreValue.substring(2)));
					}
				}
				
				
				TextView nLikeView = helper.getView(R.id.savant_indexbookreview_likenum_txt);
				TextView nHateView = (TextView) helper.getView(R.id.savant_indexbookreview_hatetxt);
				// Runs after the counts are set, so it acts on views that already hold this row's
				// numbers.
				GlobalMethods.SetLikeAndHateStatus_Small(context, nLikeView, nHateView, item.MyFancy);
		}
	}
	
	
}
