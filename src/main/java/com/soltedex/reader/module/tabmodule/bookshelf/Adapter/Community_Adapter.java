/*
 * Binds discussion posts from a book's community into list rows. It turns emoticon text into
 * images with SmileyParser and shows the floor, the like, dislike and reply counts, and the author
 * badges. Each constructor sets up the shared SmileyParser and stores the list type, target id,
 * book id and book name. Those four values are passed on unchanged when a row opens the
 * second-level community screen. Type 1 also lays out a post's images in a grid through
 * Community_Image_Adapter. On that path the context is cast to Activity to read screen metrics.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.base.util.DeviceUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 简单的封装一下adapter
 * 
 * 
 */
public class Community_Adapter extends QuickAdapter<Disscusion_Attribute_Entity> {
	private SmileyParser mSmileyParser;
	/**
	 * Only type 1 shows post images, and the type is forwarded to JumpToSecondCommunity.
	 */
	private int mType;
	private String targetId;
	private String bookId;
	private String bookName;
	/**
	 * Kept for the image grid, where it is cast to Activity to read display metrics and then
	 * passed to Community_Image_Adapter.
	 */
	private Context mContext;

	public Community_Adapter(Context context, int layoutResId, int type,String targetId,String bookId,String bookName) {
		super(context, layoutResId);
		// init runs before getInstance in every constructor, so the parser is set up before
		// convert uses it.
		SmileyParser.init(context);
		mSmileyParser = SmileyParser.getInstance();
		this.mType = type;
		this.targetId=targetId;
		this.bookId=bookId;
		this.bookName=bookName;
		this.mContext = context;
	}

	public Community_Adapter(Context context, int layoutResId, List<Disscusion_Attribute_Entity> data, int type,String targetId,String bookId,String bookName) {
		super(context, layoutResId, data);
		SmileyParser.init(context);
		mSmileyParser = SmileyParser.getInstance();
		this.mType = type;
		this.targetId=targetId;
		this.bookId=bookId;
		this.bookName=bookName;
		this.mContext = context;
	}

	public Community_Adapter(Context context, ArrayList<Disscusion_Attribute_Entity> data, MultiItemTypeSupport<Disscusion_Attribute_Entity> multiItemTypeSupport, int type,String targetId,String bookId,String bookName) {
		super(context, data, multiItemTypeSupport);
		SmileyParser.init(context);
		mSmileyParser = SmileyParser.getInstance();
		this.mType = type;
		this.targetId=targetId;
		this.bookId=bookId;
		this.bookName=bookName;
		this.mContext = context;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, final Disscusion_Attribute_Entity item) {
		if (helper.layoutId == R.layout.bookdetail_circle_adapter) {
			TextView contentText = helper.getView(R.id.CommentContents);
			CharSequence content = mSmileyParser.strToSmiley(item.DisContent);
			// The floor is shown one lower than stored, so DisFloor "5" reads as "4楼" followed by
			// the creation time; parseInt needs DisFloor to be numeric text. The counts are joined
			// with "" so setText receives text.
			helper.setText(R.id.CommentUserName, item.DisAuthorNickName).setText(R.id.CommentCreateTime, (Integer.parseInt(item.DisFloor) - 1) + "楼" + "  " + item.DisCreateTime).setText(R.id.bookreview_likenum_txt, "" + item.DisLikeNums).setText(R.id.bookreview_hatetxt, "" + item.DisHateNums).setText(R.id.bookreview_pinglunnum_txt, "" + item.DisReplyNums).setVisible(R.id.IsTop, item.IsTop).setImageUrl(
					R.id.CommentUserAvatar, item.DisAuthorAvatar);
			TextView CommentUserName = helper.getView(R.id.CommentUserName);
			TextView bookreview_likenum_txt = helper.getView(R.id.bookreview_likenum_txt);
			TextView bookreview_hatetxt = helper.getView(R.id.bookreview_hatetxt);
			ImageView isAuthor = helper.getView(R.id.isAuthor);
			GridView showImg = helper.getView(R.id.community_show_img);
			contentText.setText(content);
			// Here the sex is a string: "1" gives blue and any other value gives pink.
			helper.setTextColor(R.id.CommentUserName, Color.parseColor((item.DisAuthorSex.equals("1")) ? "#2d93e2" : "#f64795"));
			// The two flags become the "1"/"0" strings IsAuthor takes: first whether the author
			// posted it, then whether it was posted under the tag.
			BookDetail_Data_Logic.IsAuthor(isAuthor, item.IsAuthorPub ? "1" : "0", item.IsThisTagPub ? "1" : "0");
			if (item.getLeverId() != 0) {
				Drawable draw_right = context.getResources().getDrawable(item.getLeverId());
				draw_right.setBounds(0, 0, draw_right.getMinimumWidth(), draw_right.getMinimumHeight());
				CommentUserName.setCompoundDrawables(null, null, draw_right, null);
			} else {
				CommentUserName.setCompoundDrawables(null, null, null, null);
			}
			GlobalMethods.SetLikeAndHateStatus_Small(context, bookreview_likenum_txt, bookreview_hatetxt, item.MyFancy);

			// Only type 1 with non-empty DisImages shows the grid. The else branch hides it, so a
			// recycled row drops any old images.
			if (mType == 1 && !TextUtils.isEmpty(item.DisImages)) {
				showImg.setVisibility(View.VISIBLE);
				List<String> templist = Arrays.asList(item.DisImages.split(","));
				// Cell size is (screen width − 45 dp) / 7. For example, 1080 px at density 3 gives
				// (1080 − 135) / 7 = 135 px per square image.
				float width = (DeviceUtil.getDisplayMetrics((Activity) mContext).widthPixels - 45 * DeviceUtil.getDisplayMetrics((Activity) mContext).density) / 7;
				showImg.setAdapter(new Community_Image_Adapter(mContext, templist, width));
			}else{
				showImg.setVisibility(View.GONE);
			}
			
			helper.setOnClickListener(R.id.CommentUserAvatar, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tag, author and anonymous posts never open the ordinary user centre. Of
					// these, only author posts open the author page, so a tap on an anonymous or
					// tag-only avatar does nothing.
					if (item.IsThisTagPub || item.IsAuthorPub || item.IsAnonymousPub) {
						if (item.IsAuthorPub) {
							JumpLogic.JumpToAuto(context, item.DisAhthorId, item.DisAuthorNickName, item.DisAuthorAvatar);
						}
					} else {
						JumpLogic.JumpToItsCenter(context, item.DisAhthorId, false);
					}
				}
			});
			
			helper.setOnClickListener(R.id.circle_layout, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the second-level community screen with the stored target, book id,
					// book name and list type, plus the tapped post.
					JumpLogic.JumpToSecondCommunity(context, targetId, bookId, bookName, item, mType, 0, false);
					
				}
			});
		}
	}

}
