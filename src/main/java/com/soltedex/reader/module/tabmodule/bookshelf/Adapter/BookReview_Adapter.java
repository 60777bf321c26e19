/*
 * Binds book reviews into list rows and routes taps to other screens. convert fills only rows with
 * the bookdetail_shuping_adapter layout. It sets the texts, the avatar, a name colour by sex, the
 * star rating, the like and dislike state, the author mark, a level badge after the user name, and
 * a featured or recommended badge before the title. getView adds a click on the whole row that
 * opens the review's detail page. The avatar has its own click, which opens either the user's
 * centre or the author page.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;

import java.util.ArrayList;
import java.util.List;

/**
 * 书评列表适配器
 * 
 * 
 */
public class BookReview_Adapter extends QuickAdapter<BookReview_Base_Entity> {

	public BookReview_Adapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public BookReview_Adapter(Context context, int layoutResId, List<BookReview_Base_Entity> data) {
		super(context, layoutResId, data);
	}

	public BookReview_Adapter(Context context, ArrayList<BookReview_Base_Entity> data, MultiItemTypeSupport<BookReview_Base_Entity> multiItemTypeSupport) {
		super(context, data, multiItemTypeSupport);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, final BookReview_Base_Entity item) {
		// Rows with any other layout get no binding here.
		if (helper.layoutId == R.layout.bookdetail_shuping_adapter) {
			helper.setText(R.id.CommentUserName, item.CommentUserName).setText(R.id.CommentCreateTime, item.CommentCreateTime).setText(R.id.CommentTitle, item.CommentTitle)
					.setText(R.id.CommentContents, item.CommentContents).setText(R.id.bookreview_likenum_txt, item.CommentNumUp).setText(R.id.bookreview_pinglunnum_txt, item.CommentSumNum)
			        .setImageUrl(R.id.CommentUserAvatar, item.CommentUserAvatar);
			TextView bookreview_likenum_txt = (TextView) helper.getView(R.id.bookreview_likenum_txt);
			TextView bookreview_hatetxt = (TextView) helper.getView(R.id.bookreview_hatetxt);
			TextView CommentUserName = (TextView) helper.getView(R.id.CommentUserName);
			TextView CommentTitle = (TextView) helper.getView(R.id.CommentTitle);
			ImageView isAuthor = (ImageView) helper.getView(R.id.isAuthor);
			// Sex 1 gives blue text; every other value, 0 included, gives pink.
			helper.setTextColor(R.id.CommentUserName, Color.parseColor((item.CommentUserSex == 1) ? "#2d93e2" : "#f64795"));

			RatingBar ratingBar = (RatingBar) helper.getView(R.id.wo_pl_start);
			// CommentStars is text. A null or non-numeric value makes parseFloat throw, and the
			// row then shows zero stars.
			try {
				ratingBar.setRating(Float.parseFloat(item.CommentStars));
			} catch (Exception e) {
				ratingBar.setRating(Float.parseFloat("0"));
			}

			GlobalMethods.SetLikeAndHateStatus_Small(context, bookreview_likenum_txt, bookreview_hatetxt, item.MyFancy);
			BookDetail_Data_Logic.IsAuthor(isAuthor, item.CommentIsAuthor, "0");

			// getLeverId returns 0 for role "0", so no badge is drawn. The else branch clears a
			// badge left on a recycled row.
			if (item.getLeverId() != 0) {
				Drawable draw_right = context.getResources().getDrawable(item.getLeverId());
				// A compound drawable needs bounds before setCompoundDrawables, so it is sized to
				// the image's own minimum width and height.
				draw_right.setBounds(0, 0, draw_right.getMinimumWidth(), draw_right.getMinimumHeight());
				CommentUserName.setCompoundDrawables(null, null, draw_right, null);
			} else {
				CommentUserName.setCompoundDrawables(null, null, null, null);
			}
			// 加上推荐、精
			if ("2".equals(item.TopStatus) || "2".equals(item.SubType)) {
				// TopStatus "2" wins over SubType "2". When both are "2" the featured image is
				// used; with only SubType "2" the recommended one is used.
				Drawable draw_right = context.getResources().getDrawable("2".equals(item.TopStatus) ? R.drawable.bookreview_title_left_jinghua : R.drawable.bookreview_title_left_tuijian);
				draw_right.setBounds(0, 0, draw_right.getMinimumWidth(), draw_right.getMinimumHeight());
				CommentTitle.setText(item.CommentTitle);
				CommentTitle.setCompoundDrawables(draw_right, null, null, null);
				CommentTitle.setCompoundDrawablePadding(10);
			} else {
				// Clears the badge so a recycled row does not keep a previous review's image.
				CommentTitle.setCompoundDrawables(null, null, null, null);
			}
			helper.setOnClickListener(R.id.CommentUserAvatar, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// CommentIsAuthor "0" opens the ordinary user centre. Any other value opens
					// the author page with the name and avatar.
					if (item.CommentIsAuthor.equals("0")) {
						JumpLogic.JumpToItsCenter(context, item.CommentUserId, false);
					} else {
						JumpLogic.JumpToAuto(context, item.CommentUserId, item.CommentUserName, item.CommentUserAvatar);
					}
				}
			});
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new listener is set on every bind and replaces the one for the view's previous
		// position, so a tap always opens the review now shown.
		View mView = super.getView(position, convertView, parent);
		mView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				BookReview_Base_Entity count = getItem(position);
				count.IsFromDetail = false;
				JumpLogic.JumpToBookReviewDetail(context, count.CommentId);
			}
		});
		return mView;
	}
}
