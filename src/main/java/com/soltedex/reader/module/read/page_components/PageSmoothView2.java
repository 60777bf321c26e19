/*
 * Shows a reader page as two bitmaps side by side, the next page attached to the current page's
 * left or right edge, and slides both during a drag and a Scroller animation. PageGestureListener,
 * fed by a GestureDetector, measures the drag in onScroll. onFling, or an ACTION_UP the superclass
 * dispatch returns false for, animates the rest of the way to one full width, and side taps start
 * a full-width turn. computeScroll requests frames while the scroller runs and otherwise notifies
 * the volume page-turning handler. mPageGestureListener exists only after
 * setOnPageViewMultifunctionListenner gets a non-null listener.
 */
package com.soltedex.reader.module.read.page_components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.base.util.LogTracker;
import com.soltedex.reader.module.read.impl.OnPageViewMultifunctionListenner;
import com.soltedex.reader.module.read.impl.OnScroolDirectionListenner;
import com.soltedex.reader.module.read.impl.ScroolDirection;
import com.soltedex.reader.module.read.impl.VolumePageTurningHandler;

/**
 * <p>
 * 平滑动画View
 */
public class PageSmoothView2 extends PageView {
	private int mWidth = 480;
	private int mHeight = 800;
	/**
	 * Current page, drawn at the drag or scroller offset; invalidate does nothing until both
	 * bitmaps are non-null and unrecycled.
	 */
	private Bitmap mCurPageBitmap = null;
	private Bitmap mNextPageBitmap = null;
	/**
	 * Set by onLongPress and cleared on the next unconsumed finger-up, which then starts no
	 * animation.
	 */
	private boolean isLongPress;
	/** 滑动后产生的距离 */
	private float mMoveTouchDistance;
	/** 按下的x轴坐标 */
	private float mDownTouchX;
	/** 当滑动的距离更多的时候才被默认滑动,不要有反应很机械 **/
	private int mScaledTouchSlop;
	/** 缓冲动画 **/
	private Scroller mScroller;

	/** 动画时长 */
	private static final int ANIMATION_DURATION = 500;
	/** 缓冲动画是否执行 **/
	private boolean isStartAnimation;
	/** 是否显示两个页面 **/
	private boolean isShowTwoPages;
	/** 阅读页面手势接口 **/
	private PageGestureListener mPageGestureListener;
	/** 阅读页面多功能接口 **/
	private OnPageViewMultifunctionListenner mOnPageViewMultifunctionListenner;
	/** 翻页方向监听器 **/
	private OnScroolDirectionListenner mOnScroolDirectionListenner;
	/** 音量键翻页事件处理句柄 */
	private VolumePageTurningHandler mVolumePageTurningHandler;

	public PageSmoothView2(Context context) {
		super(context);
		mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(getContext());
		isStartAnimation = false;
	}

	/***************************************************************************
	 * 手势事件分发处理,并调用抬手时调用滚动动画
	 **************************************************************************/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = super.dispatchTouchEvent(ev);
		// The release handling below runs only for an ACTION_UP the superclass dispatch returned
		// false for, and it resets the drag state as onFling does.
		if (!result) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (!isLongPress) {
					// Re-arms direction reporting, and zero marks mDownTouchX as unset for the
					// next drag.
					mPageGestureListener.setInvalidate(false);
					mDownTouchX = 0;
					if (isShowTwoPages) {
						startAnimation(ANIMATION_DURATION);
					} else {
						showOnePage();
					}

					invalidate();
				}
				isLongPress = false;
			}
		}
		return result;
	}

	/**
	 * Redraw requests are dropped while either page bitmap is null or recycled.
	 */
	@Override
	public void invalidate() {
		// 过滤自动翻页对象为空或为回收状态报错
		if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled() && mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
			super.invalidate();
		}
	}

	/**
	 * 缓冲中断动画
	 */
	@Override
	public void abortAnimation() {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		isStartAnimation = false;
	}

	/**
	 * 得到滑动是否向右,true为右滑动,false为左滑动
	 * 
	 * @return
	 */
	@Override
	public boolean isDragToRight() {
		// Down x minus current x: a finger moved from 300 to 400 gives -100, so this returns true;
		// zero also counts as rightward.
		return !(mMoveTouchDistance > 0);
	}

	/**
	 * 是否进行绘制
	 * 
	 * @return
	 */
	@Override
	public boolean isDoDraw() {
		if (Math.abs(mMoveTouchDistance) > mScaledTouchSlop) {
			return true;
		}
		return false;
	}

	@Override
	public void setBitmaps(Bitmap bm1, Bitmap bm2) {
		mCurPageBitmap = bm1;
		mNextPageBitmap = bm2;
	}

	@Override
	public void setScreen(int w, int h) {
		mWidth = w;
		mHeight = h;
	}

	@Override
	public void handlerMotionEvent(MotionEvent me) {
		abortAnimation();
	}

	/***************************************************************************
	 * 绘制:整体内容为拖动图片而只绘制图片，根据标志位绘制所需执行的绘制
	 * {@link #autoDrawCurrentAndNextPage(Canvas, Bitmap, Bitmap)}、
	 * {@link #drawCurrentAndNextPage(Canvas, Bitmap, Bitmap)}
	 **************************************************************************/
	@Override
	protected void onDraw(Canvas canvas) {
		// Grey fill, then the page pair at the scroller x while animating, or at the negated drag
		// distance while dragging; in one-page mode only the next bitmap is drawn at the origin.
		canvas.drawColor(0xffaaaaaa);
		if (isStartAnimation) {
			if (isShowTwoPages) {
				autoDrawCurrentAndNextPage(canvas, mCurPageBitmap, mNextPageBitmap);
			} else {
				drawNextPage(canvas, mNextPageBitmap);
			}
		} else {
			if (isShowTwoPages) {
				drawCurrentAndNextPage(canvas, mCurPageBitmap, mNextPageBitmap);
			} else {
				drawNextPage(canvas, mNextPageBitmap);
			}
		}

	}

	/**
	 * 绘制当前页和下一页
	 * 
	 * @param canvas
	 * @param currentBitmap
	 *            当前页
	 * @param nextBitmap
	 *            下一页
	 */
	private void autoDrawCurrentAndNextPage(Canvas canvas, Bitmap currentBitmap, Bitmap nextBitmap) {
		// 过滤自动翻页对象为空或为回收状态报错
		if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled() && mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
			// 绘制下一页,紧贴当前页的左侧或右侧
			canvas.save();
			// The next page sits to the right when the current page is at or left of 0, and to the
			// left otherwise; with width 480 and scroller x -100 it is drawn at 380.
			canvas.drawBitmap(nextBitmap, mScroller.getCurrX() <= 0 ? mScroller.getCurrX() + getWidth() : mScroller.getCurrX() - getWidth(), 0, null);
			canvas.restore();

			// 绘制当前页
			canvas.save();
			canvas.drawBitmap(currentBitmap, mScroller.getCurrX(), 0, null);
			canvas.restore();
		} else {
			// Stopping the scroller on an unusable page ends the frame requests from
			// computeScroll.
			mScroller.abortAnimation();
		}
	}

	/**
	 * 绘制下一页
	 *
	 * @param canvas
	 * @param bitmap
	 *            下一页
	 */

	private void drawNextPage(Canvas canvas, Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.save();
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.restore();
		}

	}

	/**
	 * 绘制当前页和下一页
	 * 
	 * @param canvas
	 * @param currentBitmap
	 *            当前页
	 * @param nextBitmap
	 *            下一页
	 */
	private void drawCurrentAndNextPage(Canvas canvas, Bitmap currentBitmap, Bitmap nextBitmap) { // 绘制下一页
		canvas.save();
		// 下一页紧贴当前页的左侧或右侧
		int b = (int) (-mMoveTouchDistance <= 0 ? -mMoveTouchDistance + getWidth() : -mMoveTouchDistance - getWidth());
		canvas.drawBitmap(nextBitmap, b, 0, null);
		canvas.restore();

		// 绘制当前页
		canvas.save();
		canvas.drawBitmap(currentBitmap, -mMoveTouchDistance, 0, null);
		canvas.restore();
	}

	@Override
	public void setShowTwoPages(boolean isShowTwoPages) {
		this.isShowTwoPages = isShowTwoPages;
	}

	/*******************************************************************************************
	 * 缓冲动画---开始/中止
	 ******************************************************************************************/

	/**
	 * 计算调用computeScrollOffset()返回值. 如果返回值为true, 表示动画还没结束, 还要继续更新. 通常在此方法中调用
	 * scrollTo()方法或者invalidate()方法
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		// computeScrollOffset advances the scroller and returns true while it runs, so each frame
		// posts the next redraw.
		if (mScroller.computeScrollOffset()) {
			postInvalidate();
		} else {
			// Runs on every computeScroll call made while the scroller is finished, not just once
			// per turn, with false as the argument.
			if (mVolumePageTurningHandler != null) {
				mVolumePageTurningHandler.pageTurningFinish(false); // 翻页结束
			}
		}
	}

	/**
	 * Finishes the drag at exactly one width: with width 480, distance -100 animates x from 100 by
	 * 380 to 480, and distance 100 animates it from -100 by -380 to -480.
	 */
	private void startAnimation(int duration) {
		if (isDragToRight()) {
			// 得到需要 移动的距离
			mScroller.startScroll((int) Math.abs(mMoveTouchDistance), 0, (int) (mCurPageBitmap.getWidth() + mMoveTouchDistance), 0, duration);
		} else {
			mScroller.startScroll((int) -mMoveTouchDistance, 0, (int) (-mCurPageBitmap.getWidth() + mMoveTouchDistance), 0, duration);
		}
		isStartAnimation = true;
	}

	/**
	 * 快速翻页,参数决定方向
	 */
	private void startAnimation(ScroolDirection scroolDirection, int duration) {
		// Tap turns start at x = 0 and slide the current page one width right for LEFT or one
		// width left for RIGHT; any other value starts nothing.
		switch (scroolDirection) {
		case LEFT:
			LogTracker.traceI("向前翻页");
			mScroller.startScroll(0, 0, mCurPageBitmap.getWidth(), 0, duration); // 向左翻页，mScroller终点+宽度
			break;
		case RIGHT:
			LogTracker.traceE("向后翻页");
			mScroller.startScroll(0, 0, -mCurPageBitmap.getWidth(), 0, duration);
			break;
		default:
			break;
		}
		isStartAnimation = true;

	}

	private void showOnePage() {
		isStartAnimation = false;
		isShowTwoPages = false;
	}

	/** 设置监听器--阅读页面多功能接口 **/
	@Override
	public void setOnPageViewMultifunctionListenner(OnPageViewMultifunctionListenner onPageViewMultifunctionListenner) {
		// A null listener is ignored; a non-null one also rebuilds the gesture listener and the
		// inherited mGestureDetector.
		if (onPageViewMultifunctionListenner != null) {
			this.mOnPageViewMultifunctionListenner = onPageViewMultifunctionListenner;
			// 手势事件监听器
			mPageGestureListener = new PageGestureListener();
			mGestureDetector = new GestureDetector(mPageGestureListener);
		}
	}

	/** 设置监听器--翻页方向 */
	@Override
	public void setOnScroolDirectionListenner(OnScroolDirectionListenner onScroolDirectionListenner) {
		mOnScroolDirectionListenner = onScroolDirectionListenner;
	}

	/** 向前翻页 */
	@Override
	public void prePage() {
		// Fakes a tap at x = 0, the left third; nextPage fakes one at x = getWidth(), which falls
		// to the right-hand branch.
		mPageGestureListener.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** 向后翻页 */
	@Override
	public void nextPage() {
		mPageGestureListener.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, getWidth(), 0, 0));
	}

	/** 设置音量键翻页事件处理句柄 */
	@Override
	public void setVolumePageTurningHandler(VolumePageTurningHandler volumePageTurningHandler) {
		mVolumePageTurningHandler = volumePageTurningHandler;
	}

	/***************************************************************************
	 * 阅读页面手势监听器
	 **************************************************************************/
	private class PageGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Once-per-drag latch: set when the drag first passes the slop and its direction is
		 * reported, cleared by onFling or setInvalidate.
		 */
		private boolean isInvalidate;

		@Override
		public void onLongPress(MotionEvent e) { // 长按事件

			if (mOnPageViewMultifunctionListenner != null) {
				// Only the flag is set; the multifunction listener is not told about the long
				// press.
				isLongPress = true;
			}
		}

		/**
		 * 手按下的时候调用
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { // 在屏幕上拖动时触发

			// 当有按下动作时开始滑动
			// 将按下的x轴坐标给记录，防止滑动过程中按下坐标变量值会改变
			if (mDownTouchX == 0) {
				// Zero means unset, so the first scroll event's x becomes the origin: first scroll
				// at 250 and finger now at 150 gives distance 100, a leftward drag.
				mDownTouchX = e2.getX();
			}
			// 点击过程中不断取得移动的偏移量
			mMoveTouchDistance = mDownTouchX - e2.getX();
			// 如果滑动开始了,就重新绘制界面
			if (isDoDraw() && !isInvalidate) {
				// On the first move past the slop, stop any animation and report LEFT for a
				// rightward drag or RIGHT for a leftward one.
				isInvalidate = true;
				handlerMotionEvent(e2);
				mOnScroolDirectionListenner.scroolDirection(isDragToRight() ? ScroolDirection.LEFT : ScroolDirection.RIGHT);// 滑动方向
			}
			invalidate();

			return false;
		}

		// 手在屏幕上滑动结束，手松开时触发
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			mDownTouchX = 0;
			if (isShowTwoPages) {
				startAnimation(ANIMATION_DURATION); // 500=耗时（动画速度）
			} else {
				showOnePage();
			}

			isInvalidate = false;
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (mOnPageViewMultifunctionListenner != null) {
				float x = e.getX();
				// Integer thirds: with width 480, an x from 160 to 320 inclusive reports 2 and
				// turns no page.
				if (x >= (getWidth() / 3) && x <= ((getWidth() / 3) * 2)) {// 点中间,菜单开或关
					mOnPageViewMultifunctionListenner.onSingleTapConfirmed(2);
				} else {// 否则上下翻页
					if (x >= 0 && x < (getWidth() / 3)) {// 点左边
						mOnPageViewMultifunctionListenner.onSingleTapConfirmed(1);
						mOnScroolDirectionListenner.scroolDirection(ScroolDirection.LEFT);// 翻页方向向左
						startAnimation(ScroolDirection.LEFT, ANIMATION_DURATION);
					} else {// 点右边
						mOnPageViewMultifunctionListenner.onSingleTapConfirmed(3);
						mOnScroolDirectionListenner.scroolDirection(ScroolDirection.RIGHT);// 翻页方向向右
						startAnimation(ScroolDirection.RIGHT, ANIMATION_DURATION);
					}
					invalidate();
				}
			}

			return true;
		}

		public void setInvalidate(boolean isInvalidate) {
			this.isInvalidate = isInvalidate;
		}
	}

}
