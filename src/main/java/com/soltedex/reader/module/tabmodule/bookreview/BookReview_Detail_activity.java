/*
 * Shows one book review that arrives in the Intent as a serialized BookReview_Base_Entity.
 * initViews binds the views, reads the entity and hides the keyboard; initData depends on that
 * entity, so it must run afterwards. initData adds a reply-list fragment and a send fragment under
 * the review's CommentId, links pull-up to the reply list, and fills the header: title with an
 * optional badge, author, role level icon, rating, split content, book cover, score images and
 * reply count. The click handler either closes the screen or opens the reviewed book's detail.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.util.InputMethodUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.AppActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookreview.model.entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Book_detail_fragment_taolun_TrAndSp;
import com.soltedex.reader.module.tabmodule.bookshelf.Taolun_fragment_send;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BookReview_Detail_activity extends AppActivity {

	@ViewInject(R.id.bookreview_detail_title)
	private TextView mSPTitle;

	@ViewInject(R.id.bookreview_new_img)
	private ImageView mNew;

	@ViewInject(R.id.bookreview_zero_img)
	private ImageView mZero;

	@ViewInject(R.id.bookreview_ten_img)
	private ImageView mTen;

	@ViewInject(R.id.bookreview_noscroe_img)
	private ImageView mNoData;

	@ViewInject(R.id.bookshelf_detail_scroe_ll)
	private LinearLayout mOther;

	@ViewInject(R.id.bookshelf_detail_scroe_ten_img)
	private ImageView mBig;

	@ViewInject(R.id.bookshelf_detail_scroe_xiaoshu_img)
	private ImageView mSmall;

	@ViewInject(R.id.bookreview_adapter_type_img)
	private ImageView mType;

	@ViewInject(R.id.bookreview_adapter_auto_img)
	private ImageView mAutoImg;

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

	@ViewInject(R.id.bookreview_adapter_content_first_txt)
	private TextView mFirst;

	@ViewInject(R.id.bookreview_adapter_content_txt)
	private TextView mContent;

	@ViewInject(R.id.bookshelf_detail_showstate_img)
	private ImageView mConvert;

	@ViewInject(R.id.bookreview_adapter_huifu_txt)
	private TextView mHuiFu;

	@ViewInject(R.id.bookreview_huifu_fl)
	private FrameLayout mTaolunFl;

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;

	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;

	@ViewInject(R.id.pull_refresh_scrollview_tongren)
	private PullToRefreshScrollView mPullToRefresh;

	/**
	 * Assigned only in initViews from the extra "BOOKREVIEW_SEND_ARGMENT"; initData and onClick
	 * dereference it without checks, so the caller must always supply that extra.
	 */
	private BookReview_Base_Entity mEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);
		mEntity = (BookReview_Base_Entity) getIntent()
				.getSerializableExtra("BOOKREVIEW_SEND_ARGMENT");
		// Pull-to-refresh starts disabled, so the pull-up listener set in initData fires only
		// after some code switches the mode to allow pulling up.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		InputMethodUtils.hideKeyboard(this);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.bookreview_activity_detail_main;
	}

	@Override
	protected void initData() {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Both fragments are keyed by CommentId. Only the reply list also finds the pull view.
		final Book_detail_fragment_taolun_TrAndSp t_Fragment = Book_detail_fragment_taolun_TrAndSp.newInstance(
				mEntity.CommentId);
		Taolun_fragment_send t_Send = Taolun_fragment_send.newInstance(
				mEntity.CommentId, false);
		transaction.add(R.id.bookreview_huifu_fl, t_Fragment);
		transaction.add(R.id.bookreview_sendtaolun_fl, t_Send);
		transaction.show(t_Fragment);
		transaction.commit();

		mPullToRefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pulling up hands loading to the reply fragment's LordMore; the pull-down
						// callback is left empty.
						t_Fragment.LordMore();
					}
				});

		mTitle.setText("书评详情");
		// A badge appears when either TopStatus or SubType is "2", and the padded title is set
		// only together with it. TopStatus "2" picks the jinghua image even if SubType is also
		// "2"; SubType "2" alone gives the tuijian image.
		if ("2".equals(mEntity.TopStatus) || "2".equals(mEntity.SubType)) {
			mType.setVisibility(View.VISIBLE);
			mSPTitle.setText("               " + mEntity.CommentTitle);
			mType.setImageResource("2".equals(mEntity.TopStatus) ? R.drawable.bookreview_title_left_jinghua_detail
					: R.drawable.bookreview_title_left_tuijian_detail);
		} else
			mSPTitle.setText(mEntity.CommentTitle);
		GlobalMethods.setImageView(mEntity.CommentUserAvatar, mAutoImg);
		mAuto.setText(mEntity.CommentUserName);
		mLevel.setText(mEntity.RoleName);
		Drawable drawable2 = getResources().getDrawable(
				mEntity.getLevel());
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// minimum size first; without this the level icon would not show.
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		mLevel.setCompoundDrawables(drawable2, null, null, null);
		mLevel.setCompoundDrawablePadding(10);
		mBookName.setText("评 《" + mEntity.CommentBookName + "》");
		// A null or non-numeric CommentStars makes parseFloat throw, and the rating then falls
		// back to 0.
		try {
			mStart.setRating(Float.parseFloat(mEntity.CommentStars));
		} catch (Exception e) {
			mStart.setRating(Float.parseFloat("0"));
		}
		mTime.setText(mEntity.CommentCreateTime);

		try {
			// Splits the trimmed content so its first character gets its own view. For example, "
			// 好书推荐 " gives "好" and spaces plus "书推荐". Null or blank content throws before either
			// view is set, and the exception is swallowed.
			mFirst.setText(mEntity.CommentContents.trim().substring(0, 1));
			mContent.setText("             "
					+ mEntity.CommentContents.trim().substring(1));
		} catch (Exception e) {

		}

		GlobalMethods.setImageView(mEntity.CommentBookCover, mConvert);

		if ("new".equals(mEntity.CommentBookScore))
			mNew.setVisibility(View.VISIBLE);
		else if ("G".equals(mEntity.CommentBookScore))
			mNoData.setVisibility(View.VISIBLE);
		else {
			// Stays "0" when parsing fails, so a null or non-numeric score is shown as the zero
			// image.
			String t_ScroeString = "0";
			try {
				// Locale.US fixes "." as the decimal separator, so the comparisons with "10.0" and
				// "0.0" and the substring(2) after the point give the same results on any device
				// locale.
				DecimalFormat decimal = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US));
				Double t_Num = Double.parseDouble(mEntity.CommentBookScore);
				t_ScroeString = decimal.format(t_Num).toString();
			} catch (Exception e) {
			}
			// Worked example: "7.56" formats to "7.6", so the big digit is "7" and substring(2)
			// gives the small digit "6". "10" becomes "10.0" and shows the ten image; "0" becomes
			// "0.0" and shows the zero image.
			if ("10.0".equals(t_ScroeString))
				mTen.setVisibility(View.VISIBLE);
			else if ("0".equals(t_ScroeString) || "0.0".equals(t_ScroeString))
				mZero.setVisibility(View.VISIBLE);
			else {
				mOther.setVisibility(View.VISIBLE);
				mBig.setImageResource(mEntity.getBigNum(t_ScroeString
						.substring(0, 1)));
				mSmall.setImageResource(mEntity.getSmallNum(t_ScroeString
						.substring(2)));
			}
		}

		// A null or empty CommentSumNum is shown as "0条"; any other value is shown as-is with "条"
		// appended.
		if (TextUtils.isEmpty(mEntity.CommentSumNum))
			mHuiFu.setText("0条");
		else
			mHuiFu.setText(mEntity.CommentSumNum + "条");

	}

	/**
	 * 返回及跳转书籍详情
	 */
	@OnClick({ R.id.setting_info_rl, R.id.GoBack__ImageButton })
	private void onClick(View m_View) {
		switch (m_View.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;
		case R.id.setting_info_rl:
			// When IsFromDetail is set the screen just finishes; otherwise it opens a new book
			// detail screen for CommentBookId.
			if (mEntity.IsFromDetail)
				finish();
			else
				GlobalMethods.jumpToBookDetail(this, mEntity.CommentBookId, false);
			break;
		}
	}
}
