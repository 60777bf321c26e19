/*
 * Shows the detail page of one book review from the Savant_BookReview_Entity passed in the
 * "BOOKREVIEW_SEND_ARGMENT" intent extra. initViews injects the annotated views and reads the
 * entity, and initData fills the title, author, rating, time, follow icon and book score from it.
 * initData therefore depends on initViews having run first. The review body is loaded into a
 * JavaScript-enabled WebView, and the book's score is drawn from digit images. Clicks open the
 * discussion list for this review, open the author's page, or close the screen.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookreview.Activity_Discussion_List;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 书评详情页面
 */
public class Activity_UnPassBookReview_Detail extends BaseActivity {

	private Context mContext;

	private Savant_BookReview_Entity mEntity;// 书评实体（统一）

	/* 实体 title */
	@ViewInject(R.id.bookreview_detail_title)
	private TextView mSPTitle;

	/* 返回按钮、讨论按钮 */
	@OnClick({ 2131296295, 2131298646, 2131296952, 2131296387, 2131296956, 2131298634 })
	private void onClick(View v) {
		// Only the discussion button and the back button act here; any other bound view falls to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.sendcommunity_btn:// 进入讨论列表
			Intent intentComAdd = new Intent(mContext, Activity_Discussion_List.class);
			// The discussion list receives type 2 and this review's CommentId as its target, so it
			// shows the threads for this review.
			intentComAdd.putExtra("mType", 2);
			intentComAdd.putExtra("TargetId", mEntity.CommentId);
			startActivity(intentComAdd);
			break;
		case R.id.GoBack__ImageButton:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	/* 作者头像 */
	@ViewInject(R.id.bookreview_adapter_auto_img)
	private ImageView mAutoImg;
	@ViewInject(R.id.bookreview_adapter_type_img)// 推荐、精华
	private ImageView mType;

	/* 作者名字 级别 书评在写的那本书的名字 书评星级 时间 */
	@ViewInject(R.id.bookreview_adapter_auto_txt)
	private TextView mAuto;
	@ViewInject(R.id.bookreview_adapter_level_txt)
	private TextView mLevel;
	@ViewInject(R.id.bookreview_adapter_bookname_txt)
	private TextView mBookName;
	@ViewInject(R.id.wo_pl_start)
	private RatingBar mStart;
	@ViewInject(R.id.bookreview_adapter_time_txt)
	private TextView mTime;

	/* 关注 */
	@ViewInject(R.id.bookreview_adapter_isfollow_img)
	private ImageView isFollow;

	/***************************************************************************
	 * 书的评分
	 **************************************************************************/
	@ViewInject(R.id.bookreview_ten_img)
	private ImageView mTen;
	@ViewInject(R.id.bookshelf_detail_scroe_ll)
	private LinearLayout mOther;
	@ViewInject(R.id.bookshelf_detail_scroe_ten_img)
	private ImageView mBig;
	@ViewInject(R.id.bookshelf_detail_scroe_xiaoshu_img)
	private ImageView mSmall;
	@ViewInject(R.id.bookreview_zero_img)
	private ImageView mZero;
	@ViewInject(R.id.bookreview_noscroe_img)
	/* 没有评分 */
	private ImageView mNoData;
	@ViewInject(R.id.bookreview_new_img)
	/* 新书，暂无评分 */
	private ImageView mNew;

    private ThirdPart_Share mThirdLogic;
	
	@Override
	protected int getLayoutID() {
		return R.layout.unpassbookreview_activity_detail;
	}

	/* 书评内容 */
	@ViewInject(R.id.bookdetail_shuping_web)
	private WebView mView;

	@ViewInject(R.id.Title__TextView)
	/* 标题 */
	private TextView mTitle;
	@ViewInject(R.id.GoBack__ImageButton)
	/* 返回按钮 */
	private ImageView mBcakBtn;
	@ViewInject(R.id.bookshelf_detail_showstate_img)
	/* 书籍封面 */
	private ImageView mConvert;
	@ViewInject(R.id.setting_info_rl)
	private RelativeLayout info_rl;

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		mContext = this;
		mTitle.setText("书评详情");
		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);
		mEntity = (Savant_BookReview_Entity) getIntent().getSerializableExtra("BOOKREVIEW_SEND_ARGMENT");
		mThirdLogic = new ThirdPart_Share(this);
		mAutoImg.setOnClickListener(new View.OnClickListener() {//头像点击，进入作者主页
			@Override
			public void onClick(View v) {
				// The third argument false tells the jump this is not the viewer's own center.
				JumpLogic.JumpToItsCenter(mContext,mEntity.CommentUserId,false);//跳转到达人个人中心，isVsitSelf 是否是自己
			}
		});
	}

	@Override
	protected void initData() {
		/* 书评标题，精华或推荐时显示标记图片 */
		if ("2".equals(mEntity.TopStatus) || "2".equals(mEntity.SubType)) {
			mType.setVisibility(View.VISIBLE);
			// The leading spaces pad the title so its text starts after the badge drawn in mType.
			mSPTitle.setText("               " + mEntity.CommentTitle);
			// When both fields are "2", TopStatus wins and the 精华 badge is shown instead of the 推荐
			// one.
			mType.setImageResource("2".equals(mEntity.TopStatus) ? R.drawable.bookreview_title_left_jinghua_detail
					: R.drawable.bookreview_title_left_tuijian_detail);
		} else {
			mSPTitle.setText(mEntity.CommentTitle);
		}

		
		GlobalMethods.setImageView(mEntity.CommentUserAvatar,mAutoImg);//设置头像
		
		mAuto.setText(mEntity.CommentUserName);//作者名字
		
		mLevel.setText(mEntity.RoleName);//作者角色
		Drawable drawable = getResources().getDrawable(mEntity.getLevel());
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
		// from its intrinsic minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mLevel.setCompoundDrawables(null, null,
				drawable, null);
		mLevel.setCompoundDrawablePadding(10);	
		
		mBookName.setText("评 《" + mEntity.CommentBookName + "》");//书评在写的那本书的名字
		
		/* 评分 */
		try {
			// A null or non-numeric CommentStars throws and is caught, and the rating falls back
			// to 0.
			mStart.setRating(Float.parseFloat(mEntity.CommentStars));
		} catch (Exception e2) {
			mStart.setRating(Float.parseFloat("0"));

		}
		
		mTime.setText(mEntity.CommentCreateTime);//创建时间
		
		/* 书评详情设置 */
		try {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// The width is converted to dp and reduced by 20, for example 1080 px at density 3.0
			// gives 360 - 20 = 340.
			int width = (int) ((dm.widthPixels / dm.density) - 20);
			
			WebSettings webSettings = mView.getSettings();
            webSettings.setJavaScriptEnabled(true);// 支持JS
          //去掉WebView中滚动条
    		mView.setHorizontalScrollBarEnabled(false);
    		// The width is joined with "&", so CommentContentUrl is expected to already carry a
    		// query string. Any exception, such as a null URL, is swallowed and leaves the page
    		// blank.
    		mView.loadUrl(mEntity.CommentContentUrl.trim() + "&width=" + width);
        
		} catch (Exception e) {
		}
		GlobalMethods.setImageView(mEntity.CommentBookCover, mConvert);//书封面

		/* 评分获取 */
		if ("new".equals(mEntity.CommentBookScore)) {
			mNew.setVisibility(View.VISIBLE);
		} else {
			if ("G".equals(mEntity.CommentBookScore)
					|| "--".equals(mEntity.CommentBookScore)) {
				mNoData.setVisibility(View.VISIBLE);
			} else {
				String book_commnet_xingxing = "0";
				try {
					// Locale.US fixes '.' as the separator, and the pattern keeps one decimal, so
					// "8.56" becomes "8.6" and "7" becomes "7.0". A null or unparsable score falls
					// to "0".
					book_commnet_xingxing = new DecimalFormat(
							"#############0.0", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(Double
							.parseDouble(mEntity.CommentBookScore)));
					book_commnet_xingxing = book_commnet_xingxing.toString();
				} catch (Exception e) {
					book_commnet_xingxing = "0";
				}
				// A score of 10.0 has its own image because it does not fit the
				// one-digit-plus-decimal layout used below.
				if ("10.0".equals(book_commnet_xingxing)) {
					mTen.setVisibility(View.VISIBLE);
				} else if ("0".equals(book_commnet_xingxing) || "0.0".equals(book_commnet_xingxing)) {
					mZero.setVisibility(View.VISIBLE);
				} else {
					mOther.setVisibility(View.VISIBLE);
					// Here the string is "d.d", so character 0 is the whole digit and everything
					// from index 2 is the decimal digit, for example "8.6" gives "8" and "6".
					mBig.setImageResource(mEntity.getBigNum(book_commnet_xingxing.substring(0, 1)));
					mSmall.setImageResource(mEntity.getSmallNum(book_commnet_xingxing.substring(2)));
				}
			}
		}

		/* 关注 */
		if (mEntity.IsFollow == true) {
			isFollow.setImageResource(R.drawable.bookreview_follow);
		} else {
			isFollow.setImageResource(R.drawable.bookreview_unfollow);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result with request code 2008 shows the progress dialog, and any
		// failure while showing it is ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2008) {
				try {
					GlobalMethods.showProgress(mContext);
				} catch (Exception e) {
				}
			}
		}
	}

}
