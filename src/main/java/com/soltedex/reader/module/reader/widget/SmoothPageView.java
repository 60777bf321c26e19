/*
 * Recognises taps, long presses and horizontal drags itself and animates page turns by drawing the
 * current and next page bitmaps side by side at a horizontal offset. During a drag the offset is
 * the finger distance in mMoveTouchDistance. After release, and for tap, next and previous turns,
 * the offset comes from a Scroller that computeScroll keeps advancing by invalidating. A Handler
 * delivers the delayed long-press message. Page changes go through the CustomActionListener and
 * bitmaps come from the BitmapCallBack, and nothing is drawn until onRefresh has been called.
 */
package com.soltedex.reader.module.reader.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.base.util.L;
import com.base.util.ToastUtil;

/**
 * 
 * 处理手势滑动动画的view，当然也可以处理其他有关的动画
 *
 */
public class SmoothPageView extends PageView {

	private Scroller mScroller;
	private MotionEvent mCurrentDownEvent;
	private MotionEvent mPreviousUpEvent;
	
	private Handler mHandler;

	private boolean mAlwaysInTapRegion;
	private boolean mIsLongPressEnabled = true;
	private boolean mInLongPress;
	private boolean isSendLongPressMsg;

	private float mLastFocusX;
	private float mDownFocusX;

	/**
	 * Compared against the squared horizontal delta only, so a tap ends once the finger moves more
	 * than mTouchSlop pixels sideways; vertical movement is ignored.
	 */
	private int mTouchSlopSquare;
	private int mTouchSlop;

	private static final int SCROLL_DIRECTION_RIGHT = 2;
	private static final int SCROLL_DIRECTION_LEFT = 1;
	private static final int MSG_LONG_PRESS = 2;

	private static final int LONG_PRESS_TIME = ViewConfiguration
			.getLongPressTimeout();
	private static final int TAP_TIMEOUT = ViewConfiguration
			.getTapTimeout();
	/**
	 * True while a drag is moving the pages; onDraw uses it to choose the finger offset over the
	 * Scroller position.
	 */
	private boolean isTouchDraw;
	private float mMoveTouchDistance;
	/**
	 * These two flags make each drag request a page once per direction; reversing direction asks
	 * for the other page and clears the opposite flag.
	 */
	private boolean isLoadNextPage;
	private boolean isLoadPrePage;
	/**
	 * Blocks queuing a second tap turn before the posted one has run.
	 */
	private boolean isCache;
	/**
	 * Stays false until the first onRefresh, so onDraw draws nothing before then.
	 */
	private boolean isInvalidate;

	private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			L.i("onSingleTapUp");
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			L.i("onLongPress");
			super.onLongPress(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			L.i("onScroll");
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			L.i("onFling");
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
	};

	public SmoothPageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		if (mHandler == null) {
			mHandler = new GestureHandler();
		}

		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTouchSlopSquare = mTouchSlop * mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		// Masking strips the pointer index so the switch compares plain action codes.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastFocusX = x;
			mDownFocusX = x;
			if (mCurrentDownEvent != null) {
				// The previous copy is recycled because obtain allocates a new copy owned by this
				// view.
				mCurrentDownEvent.recycle();
			}
			mCurrentDownEvent = MotionEvent.obtain(event);
			mAlwaysInTapRegion = true;
			mInLongPress = false;

			if (mIsLongPressEnabled) {
				isSendLongPressMsg = true;
				mHandler.removeMessages(MSG_LONG_PRESS);
				// Down time is on the uptime clock used by the Handler, so the message fires tap
				// timeout plus long-press timeout after the down. For example, 100 ms plus 500 ms
				// fires 600 ms after touch.
				mHandler.sendEmptyMessageAtTime(MSG_LONG_PRESS,
						mCurrentDownEvent.getDownTime() + TAP_TIMEOUT
								+ LONG_PRESS_TIME);
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			// Once a long press has fired, later moves are ignored, so a long press never turns a
			// page.
			if (mInLongPress) {
				break;
			}
			// mLastFocusX is only set on down, so this is the distance from the down point. For
			// example, down at 500 and now 420 gives 80, meaning the finger moved left and the
			// next page is wanted.
			float scrollX = mLastFocusX - x;
			// While still a tap, a move only tests whether the finger left the tap region; drag
			// handling starts on a later move.
			if (mAlwaysInTapRegion) {
				int deltaX = (int) (x - mDownFocusX);
				int distance = (deltaX * deltaX);
				int slopSquare = mTouchSlopSquare;
				if (distance > slopSquare) {
					if (mIsLongPressEnabled && isSendLongPressMsg) { // 关闭
						this.isSendLongPressMsg = false;
						mHandler.removeMessages(MSG_LONG_PRESS);
					}
					mAlwaysInTapRegion = false;
				}
			} else {
				float absScrollX = Math.abs(scrollX);
				if (absScrollX >= mTouchSlop) {
					if (scrollX > 0) { // 下一页
						if (!isLoadNextPage) {
							if (mCustomActionListener.OnRightClick()) {
								isTouchDraw = true;
								isLoadNextPage = true;
								isLoadPrePage = false;
							}
						}
					} else { // 上一页
						if (!isLoadPrePage) {
							if (mCustomActionListener.OnLeftClick()) {
								isTouchDraw = true;
								isLoadPrePage = true;
								isLoadNextPage = false;
							}
						}
					}
					// Nothing moves if the listener refused the turn.
					if (isTouchDraw) {
						if (isLoadNextPage || isLoadPrePage) {
							this.mMoveTouchDistance = scrollX;
							invalidate();
						}
					}
				}
			}
		}
			break;
		case MotionEvent.ACTION_UP:
			if (isTouchDraw) {
				isTouchDraw = false;
				isLoadNextPage = false;
				isLoadPrePage = false;
				// Animates the rest of the turn over 500 ms, starting from the current drag
				// offset.
				startSmooth(500);
			}
			if (mIsLongPressEnabled && isSendLongPressMsg) {
				mHandler.removeMessages(MSG_LONG_PRESS);
			}
			// 触发click事件
			if (mAlwaysInTapRegion) {
				if (mCustomActionListener != null) {
					if(mCurrentDownEvent!=null){
						// A consumed click skips the zone logic.
						if (!mCustomActionListener.click(mCurrentDownEvent)) {
							final float downX = mCurrentDownEvent.getX();
							// The width is split into thirds with integer division. For width
							// 1080, x from 360 to 720 toggles the menu, x below 360 goes to the
							// previous page and anything else goes to the next page.
							if (downX >= (getWidth() / 3)
									&& downX <= (getWidth() / 3 * 2)) {
								mCustomActionListener.OnMiddleClick();
							} else {
								// A tap turn only starts when no Scroller animation is running and
								// none is already queued.
								if (mScroller.isFinished() && !isCache) {
									isCache = true;
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											if (downX >= 0 && downX < (getWidth() / 3)) {
												if (mCustomActionListener.OnLeftClick()) {
													// With duration 0 the Scroller ends at once, so the
													// page is replaced without animation. With width
													// 1080, LEFT ends at currX 1080, drawing the current
													// page off-screen right and the next bitmap at 0.
													startSmooth(SCROLL_DIRECTION_LEFT, 0);
												}
											} else {
												if (mCustomActionListener.OnRightClick()) {
													startSmooth(
															SCROLL_DIRECTION_RIGHT, 0);
												}
											}
											isCache = false;
										}
									});
								}
							}
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Clears the tap state so a cancelled gesture never produces a click; an active drag
			// still finishes its animation.
			mHandler.removeMessages(MSG_LONG_PRESS);
			isSendLongPressMsg = false;
			mAlwaysInTapRegion = false;
			if (isTouchDraw) {
				isTouchDraw = false;
				isLoadNextPage = false;
				isLoadPrePage = false;
				startSmooth(500);
				return true;
			}
		default:
			break;
		}

		return true;
	}
	
	private Bitmap getCurrentBitmap(){
		return mBitmapCallBack.getCurrentBitmap();
	}
	
	private Bitmap getNextBitmap(){
		return mBitmapCallBack.getNextBitmap();
	}

	/**
	 * 处理长按
	 */
	private void dispatchLongPress() {
		// Clearing mAlwaysInTapRegion stops the following up event from also firing a click.
		mInLongPress = true;
		mAlwaysInTapRegion = false;
		if (mCustomActionListener != null) {
			mCustomActionListener.OnLongPress(mCurrentDownEvent);
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// computeScrollOffset is true while animating; postInvalidate leads to another draw pass,
		// which calls computeScroll again, giving the frame loop.
		if (mScroller.computeScrollOffset()) {
			postInvalidate();
		}
	}

	/**
	 * 启始动画
	 * 
	 * @param direction
	 * @param duration
	 */
	private void startSmooth(int direction, int duration) {
		L.i("翻页动画");
		switch (direction) {
		case SCROLL_DIRECTION_LEFT:
			// LEFT moves currX from 0 to +width, sliding the current page right; RIGHT moves it to
			// -width, sliding the page left.
			mScroller.startScroll(0, 0, getWidth(), 0, duration);
			break;
		case SCROLL_DIRECTION_RIGHT:
			mScroller.startScroll(0, 0, -getWidth(), 0, duration);
			break;
		default:
			break;
		}
		invalidate();
	}

	/**
	 * 滚动动画
	 * 
	 * @param duration
	 */
	private void startSmooth(int duration) {
		L.i("滚动动画");
		// Without a current bitmap, a toast is shown and the drag offset is left as is.
		if (getCurrentBitmap() == null) {
			L.e("current bm is null,chapter mabye not cached");
			ToastUtil.showToast((Activity) getContext(), "还未缓存完");
			return;
		}
		if (mScroller == null) {
			mScroller = new Scroller(getContext());
		}
		// Both branches start at -d and end a full bitmap width away. With d = 300 and width 1080,
		// currX runs from -300 to -1080, so the page leaves to the left. With d = -200, currX runs
		// from 200 to 1080, so it leaves to the right.
		if (mMoveTouchDistance > 0) {
			mScroller.startScroll((int) -mMoveTouchDistance, 0,
					(int) (mMoveTouchDistance - getCurrentBitmap().getWidth()), 0,
					duration);
		} else {
			mScroller.startScroll((int) -mMoveTouchDistance, 0,
					(int) (mMoveTouchDistance + getCurrentBitmap().getWidth()), 0,
					duration);
		}
		// Called directly to start the frame loop; isTouchDraw is already false, so onDraw follows
		// the Scroller.
		computeScroll();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isInvalidate) {
			if (isTouchDraw) {
				drawCurrentAndNextPage(canvas, getCurrentBitmap(), getNextBitmap());
			} else {
				autoDrawCurrentAndNextPage(canvas, getCurrentBitmap(), getNextBitmap());
			}
		}
	}

	/**
	 * 自动绘制
	 * 
	 * @param canvas
	 * @param current
	 * @param next
	 */
	private void autoDrawCurrentAndNextPage(Canvas canvas, Bitmap current,
			Bitmap next) {
		if (next != null && !next.isRecycled()) {
			canvas.save();
			// The next bitmap sits one width beside the current page: to the right when currX is 0
			// or less, otherwise to the left. For example, currX -300 with width 1080 places it at
			// 780.
			canvas.drawBitmap(next,
					mScroller.getCurrX() <= 0 ? mScroller.getCurrX()
							+ getWidth() : mScroller.getCurrX() - getWidth(),
					0, null);
			canvas.restore();
		}
		if (current != null && !current.isRecycled()) {
			canvas.save();
			canvas.drawBitmap(current, mScroller.getCurrX(), 0, null);
			canvas.restore();
		}
	}

	/**
	 * 手动绘制
	 */
	private void drawCurrentAndNextPage(Canvas canvas, Bitmap current,
			Bitmap next ) {
		if (next != null && !next.isRecycled()) {
			canvas.save();
			// Uses the same placement with -mMoveTouchDistance as the offset: d = 300 draws the
			// current page at -300 and the next at 780.
			int drawIndex = (int) ((-mMoveTouchDistance <= 0) ? -mMoveTouchDistance
					+ getWidth() : -mMoveTouchDistance - getWidth());
			canvas.drawBitmap(next, drawIndex, 0, null);
			canvas.restore();
		}
		if (current != null && !current.isRecycled()) {
			canvas.save();
			canvas.drawBitmap(current, -mMoveTouchDistance, 0, null);
			canvas.restore();
		}
	}

	private class GestureHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LONG_PRESS:
				dispatchLongPress();
				break;
			}
		}
	}

	@Override
	public void onRefresh() {
		// Enables drawing in onDraw from now on.
		isInvalidate = true;
		invalidate();
		L.i("invalidate");
	}

	@Override
	public void next() {
		// Instant jump to currX -width, which puts the next bitmap at 0.
		startSmooth(SCROLL_DIRECTION_RIGHT, 0);
	}

	@Override
	public void previous() {
		startSmooth(SCROLL_DIRECTION_LEFT, 0);
	}

	@Override
	public void resetConfig() {
		if(mScroller != null){
			// abortAnimation sets currX to the final X, so setting it to 0 first leaves the
			// current page at x 0 on the next draw.
			mScroller.setFinalX(0);
			mScroller.abortAnimation();
		}
	}
}
