/*
 * Shows a list of tucao entries as scrolling rows over a root ViewGroup, split into pages of up to
 * four rows. show replaces the data, addSpitslot appends one entry and jumps to the last page, and
 * prevPage and nextPage move between pages with wrap-around. Each page change removes the current
 * row views, then inflates one row per entry and gives it an endlessly repeating right-to-left
 * TranslateAnimation. When the last row of a page repeats, the manager moves to the next page
 * itself, so with several pages the display cycles through them.
 */
package com.soltedex.reader.module.reader.manager;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.DeviceUtil;
import com.base.util.L;
import com.base.view.CircleImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.reader.bean.json.ReadTucaoJSON;
import com.soltedex.reader.net.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpitslotManager {
	public static final int PER_PAGE_1 = 1;
	public static final int PER_PAGE_2 = 2;
	public static final int PER_PAGE_3 = 3;
	public static final int PER_PAGE_4 = 4;
	public static int DEFAULT_MS_PER_DP = 15; // 每dp动画执行时间
	public static int DEFAULT_SPITSLOT_DURATION = 4000; // 每条吐槽动画完整执行时间
	private List<ReadTucaoJSON.TuCao> mSpitslots = new ArrayList<>();
	/**
	 * Each inner list is a subList view backed by mSpitslots, so every change to mSpitslots is
	 * followed by updateSpitslotPages before a page is read again.
	 */
	private List<List<ReadTucaoJSON.TuCao>> mPagingSpitslots = new ArrayList<>(); // 进行分页后的吐槽数据
	private ViewGroup mRootView;
	/**
	 * Row views currently added to mRootView for the shown page; cleanCurrentPageAnim empties it.
	 */
	private ArrayList<LinearLayout> mSpitslotViews = new ArrayList<>();
	private Activity mActivity;
	private ImageLoader mImageLoader;
	/**
	 * Index into mPagingSpitslots of the page on screen.
	 */
	private int mCurrentTuCaoPage = 0;

	public SpitslotManager(Activity activity, ViewGroup viewGroup) {
		mActivity = activity;
		mRootView = viewGroup;
		mImageLoader = ImageLoader.getInstance(mActivity);
	}

	public void show(List<ReadTucaoJSON.TuCao> tuCaos) {
		// Clearing first makes the new list replace earlier data instead of extending it, and
		// removes the old rows before page 0 is shown.
		closeIfExist();
		mSpitslots.addAll(tuCaos);
		updateSpitslotPages();
		mCurrentTuCaoPage = 0;
		showSpitslotPage(mCurrentTuCaoPage);
	}

	public void closeIfExist() {
		mSpitslots.clear();
		mPagingSpitslots.clear();
		cleanCurrentPageAnim();
	}

	public boolean prevPage() {
		if (!mPagingSpitslots.isEmpty()) {
			if (mCurrentTuCaoPage > 0) {
				mCurrentTuCaoPage--;
			} else {
				// Going back from page 0 wraps to the last page.
				mCurrentTuCaoPage = mPagingSpitslots.size() - 1;
			}
			showSpitslotPage(mCurrentTuCaoPage);
			return true;
		}
		return false;
	}

	public boolean nextPage() {
		if (!mPagingSpitslots.isEmpty()) {
			if (mCurrentTuCaoPage < mPagingSpitslots.size() - 1) {
				mCurrentTuCaoPage++;
			} else {
				// Moving past the last page wraps to page 0; the animation listener relies on this
				// to loop through all pages.
				mCurrentTuCaoPage = 0;
			}
			showSpitslotPage(mCurrentTuCaoPage);
			return true;
		}
		return false;
	}

	public void addSpitslot(ReadTucaoJSON.TuCao tuCao) {
		mSpitslots.add(tuCao);
		updateSpitslotPages();
		// The whole list is repaged and the last page, which holds the new entry, is shown.
		mCurrentTuCaoPage = mPagingSpitslots.size() - 1;
		showSpitslotPage(mCurrentTuCaoPage);
	}

	private void cleanCurrentPageAnim() {
		if (!mSpitslotViews.isEmpty()) {
			for (View spitslotView : mSpitslotViews) {
				// Views without a parent are skipped here but still dropped from the list by the
				// clear below.
				if (spitslotView.getParent() == null) continue;
				spitslotView.setVisibility(View.GONE);
				spitslotView.clearAnimation();
				mRootView.removeView(spitslotView);
			}
		}
		mSpitslotViews.clear();
	}

	@NonNull
	private TranslateAnimation getSpitsLotAnimation(int position) {
		// 从右向左横向滚动, 纵向位置按序号错开
		float fromY = 1.0f * position + 0.4f + position * 0.4f;
		float toY = fromY;
		// X runs from the parent's right edge (1.0 of parent width) to one own width past the left
		// (-1.0 of self), so the row enters and leaves fully off screen. Y stays fixed at 0.4 +
		// 1.4 × position row heights: positions 0 to 3 give 0.4, 1.8, 3.2 and 4.6.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setRepeatCount(Animation.INFINITE);//重复动画次数
		animation.setRepeatMode(Animation.RESTART);
		// All rows on a page get the same duration, so they finish each pass together.
		animation.setDuration(getDurationByDeviceWidth());
		animation.setInterpolator(getInterpolator());//不停顿
		return animation;
	}

	private long getRandomDuration() {
		// Math.random() is in [0, 1), so with the default this falls in [4000, 8000) ms.
		return (long) (DEFAULT_SPITSLOT_DURATION * (1 + Math.random()));
	}

	private long getEqualDefaultDuration() {
		return DEFAULT_SPITSLOT_DURATION;
	}

	private long getDurationByDeviceWidth() {
		// Without an activity the fixed 4000 ms default is used.
		if (mActivity == null) return getEqualDefaultDuration();

		DisplayMetrics dm = DeviceUtil.getDisplayMetrics(mActivity);
		// Width in dp rounded to nearest: 1080 px at density 3.0 gives 360 dp, and 360 × 15 = 5400
		// ms per pass, so wider screens get proportionally longer passes.
		final int curDeviceWidthDp = (int) (dm.widthPixels / dm.density + 0.5f);
		L.i("curDeviceWidth Dp:" + curDeviceWidthDp);

		// 动画时长与屏幕宽度(dp)成正比
		return curDeviceWidthDp * DEFAULT_MS_PER_DP;
	}

	private Interpolator getInterpolator() {
		return new LinearInterpolator();
	}

	/** 根据吐槽内容/特征 产生分页数组 */
	private void updateSpitslotPages() {
		// With no entries the old pages are left untouched; show and closeIfExist clear them
		// separately.
		if (mSpitslots.isEmpty()) return;
		mPagingSpitslots.clear();
		updatePagesWithUniform();
	}

	/** 每页显示x条数据 */
	@Deprecated
	private void updatePagesWith4() {
		final int PER_PAGE_4 = 4;
		int spitslotNum = mSpitslots.size();
		// Ceiling division: 10 entries give 3 pages of 4, 4 and 2.
		int pageNum = spitslotNum % PER_PAGE_4 == 0 ? spitslotNum / PER_PAGE_4 : spitslotNum / PER_PAGE_4 + 1;
		for (int i = 0; i < pageNum; i++) {
			int begin = i * PER_PAGE_4;
			int end = (i + 1) * PER_PAGE_4;
			if (end > spitslotNum) {
				end = spitslotNum;
			}
			mPagingSpitslots.add(mSpitslots.subList(begin, end));
		}
	}

	/** 以传进来的数据量,一次分页均匀显示 */
	private void updatePagesWithUniform() {
		// The lengths always sum to the list size, so the ranges below cover every entry exactly
		// once.
		List<Integer> pageLengths = getPageArray(mSpitslots.size());

		L.i("updatePagesWithUniform: " + Arrays.toString(pageLengths.toArray()));
		int begin = 0;
		for (int len : pageLengths) {
			int end = begin + len;
			mPagingSpitslots.add(mSpitslots.subList(begin, end));
			begin = end;
		}
	}

	/** 获取每页数量的数组  */
	private static List<Integer> getPageArray(int s) {
		List<Integer> pageLengths = new ArrayList<>();
		// Fills with pages of 4, then reshapes the remainder so that from 4 entries upward no page
		// has fewer than 2: 5 gives [3, 2], 9 gives [3, 3, 3], 13 gives [4, 3, 3, 3], 6 gives [3,
		// 3], 10 gives [4, 3, 3], 7 gives [4, 3]. Below 4 a single page of 1, 2 or 3 is used.
		int group4 = s / 4;
		for (int i = 0; i < group4; i++) pageLengths.add(4);
		int rest2 = s % 4;

		switch (rest2) {
			case 0: break;
			case 1:
				if (pageLengths.size() == 0) {
					pageLengths.add(1);
				} else if (pageLengths.size() == 1) {
					// One page of 4 plus the leftover 1 become pages of 3 and 2.
					pageLengths.remove(0);
					pageLengths.add(3);
					pageLengths.add(2);
				} else {
					// Two pages of 4 plus the leftover 1 become three pages of 3 (8 + 1 = 9).
					pageLengths.remove(0);
					pageLengths.remove(0);
					pageLengths.add(3);
					pageLengths.add(3);
					pageLengths.add(3);
				}
				break;
			case 2:
				if (pageLengths.size() == 0) {
					pageLengths.add(2);
				} else {
					// One page of 4 plus the leftover 2 become two pages of 3.
					pageLengths.remove(0);
					pageLengths.add(3);
					pageLengths.add(3);
				}
				break;
			case 3:
				pageLengths.add(3);
				break;
		}
		return pageLengths;
	}

	/** 展示某一页 */
	private void showSpitslotPage(int pageIndex) {
		if (mPagingSpitslots.isEmpty()) return;
		L.d("showSpitslotPage:" + pageIndex);
		cleanCurrentPageAnim();

		// pageIndex must lie within mPagingSpitslots; callers keep mCurrentTuCaoPage in that
		// range.
		List<ReadTucaoJSON.TuCao> currentTuCaos = mPagingSpitslots.get(pageIndex);
		if (currentTuCaos == null || currentTuCaos.isEmpty()) return;

		LayoutInflater inflater = LayoutInflater.from(mActivity);

		int size = currentTuCaos.size();
		for (int i = 0; i < size; i++) {
			ReadTucaoJSON.TuCao tuCao = currentTuCaos.get(i);
			LinearLayout itemView = getSpitslogItemView(inflater, mRootView, tuCao);
			mSpitslotViews.add(itemView);
			mRootView.addView(itemView);

			// The row index within the page, not the entry, picks the vertical lane, so each page
			// fills lanes from the top.
			TranslateAnimation animation = getSpitsLotAnimation(i);
			itemView.setAnimation(animation);

			// Only the last row gets a listener; since every row shares one duration, its repeat
			// marks the end of a pass for the whole page.
			if (i == size - 1) {
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						L.d("onAnimationStart");
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						L.d("onAnimationEnd");
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						L.d("onAnimationRepeat");
						// With one page the rows keep scrolling; with more, nextPage removes these
						// views and shows the next page, wrapping at the end.
						if (mPagingSpitslots.size() > 1) {
							nextPage();
						}
					}

				});
			}
		}
	}

	@NonNull
	private LinearLayout getSpitslogItemView(LayoutInflater inflater, ViewGroup parent, ReadTucaoJSON.TuCao tuCao) {
		// Inflated without attaching, so the caller adds it to the root and tracks it in
		// mSpitslotViews.
		LinearLayout tuCaoItemViewLayout = (LinearLayout) inflater.inflate(R.layout.layout_tucao_view, parent, false);
		CircleImageView headImage = (CircleImageView) tuCaoItemViewLayout.findViewById(R.id.TuCaoHead);
		TextView contentTv = (TextView) tuCaoItemViewLayout.findViewById(R.id.spitslot_text_et);
		// A non-zero local resource id takes precedence; otherwise the cover is loaded through
		// ImageLoader.
		if (tuCao.localHeaderImgResId != 0) {
			headImage.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), tuCao.localHeaderImgResId));
		} else {
			mImageLoader.display(headImage, tuCao.TucaoCover);
		}
		contentTv.setTextColor(tuCao.getTucaoColor());
		contentTv.setText(tuCao.TucaoContent);
		return tuCaoItemViewLayout;
	}

}
