/*
 * Horizontal page-turn view that slides the current page bitmap and its neighbour side by side.
 * onTouchEvent tracks one gesture at a time: a down arms a delayed long-press message on
 * LongPressHandler, a horizontal move beyond the touch slop cancels it and enters drag mode, where
 * mMoveTouchDistance positions the pages in onDraw, and the up either animates the drag out with
 * mScroller or, for a tap, turns a page from the outer thirds or reports a center tap. While
 * mScroller runs, computeScroll keeps requesting redraws and onDraw reads its current x. Nothing
 * is drawn until onRefresh has run, and both listeners from PageView must be set before touches or
 * drawing, since they are called directly.
 */
package com.soltedex.reader.module.read2.widget;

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

import com.base.util.LogUtil;
import com.base.util.ToastUtil;

/**
 * 平滑滚动翻页的PageView
 */

public class SmoothPageView extends PageView {

    /**
     * init sets up the handler, scroller and touch slop that onTouchEvent relies on.
     */
    public SmoothPageView(Context context) {
        super(context);
        init(context);
    }

    private static final int MSG_LONG_PRESS = 2;
    /**
     * Read once when the class loads; the long-press message is due TAP_TIMEOUT + LONG_PRESS_TIME
     * ms after the down time.
     */
    private static final int LONG_PRESS_TIME = ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    /**
     * Direction codes for startSmooth(int, int): LEFT scrolls toward +width and serves the
     * previous page, RIGHT scrolls toward -width and serves the next page.
     */
    private static final int SCROLL_DIRECTION_LEFT = 1;
    private static final int SCROLL_DIRECTION_RIGHT = 2;

    private Scroller mScroller;
    private MotionEvent mCurrentDownEvent;
    private MotionEvent mPreviousUpEvent;

    private boolean isInvalidate;
    /**
     * True while a tap page turn is posted but has not run yet, so repeated taps cannot queue a
     * second one.
     */
    private boolean isCache;
    /**
     * True while the pages follow the finger through mMoveTouchDistance instead of the scroller.
     */
    private boolean isTouchDraw;
    /**
     * Direction latched for the current drag; at most one of this and isLoadPrePage is true.
     */
    private boolean isLoadNextPage;
    private boolean isLoadPrePage;
    private boolean isSendLongPressMsg;
    private boolean mAlwaysInTapRegion;
    private boolean mInLongPress;
    private boolean mIsLongPressEnabled = true;

    /**
     * Positive means the finger is left of the down point. mLastFocusX is set only on down, so
     * every drag distance is measured from the down point.
     */
    private float mMoveTouchDistance;
    private float mLastFocusX;
    private float mDownFocusX;
    private int mTouchSlop;
    /**
     * The squared slop lets the tap-region test skip a square root, e.g. slop 8 gives 64, so a 9
     * px move (81) leaves the tap region.
     */
    private int mTouchSlopSquare;

    private Handler mHandler;

    private void init(Context context) {
        // Created once, on the constructing thread's looper, which for a view is the main thread.
        if (mHandler == null) {
            mHandler = new LongPressHandler();
        }
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTouchSlopSquare = mTouchSlop * mTouchSlop;
    }

    private class LongPressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LONG_PRESS:
                    dispatchLongPress();
                    break;
            }
        }
    }

    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            LogUtil.debug("onSingleTapUp");

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            LogUtil.debug("onLongPress");
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            LogUtil.debug("onScroll");

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            LogUtil.debug("onFling");

            return true;
        }

    };


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        float currentFocusX = ev.getX();
        // ACTION_MASK strips the pointer index, so pointer-down and pointer-up actions match no
        // case and are ignored.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastFocusX = currentFocusX;
                mDownFocusX = currentFocusX;

                // The previous copy is recycled before being replaced; a copy is kept because ev
                // is reused after this call, while the tap and long-press code read the down event
                // later.
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(ev);
                mAlwaysInTapRegion = true;
                mInLongPress = false;
                if (mIsLongPressEnabled) {
                    isSendLongPressMsg = true;
                    mHandler.removeMessages(MSG_LONG_PRESS);
                    // Scheduled on the uptime clock from the down time, e.g. with timeouts of 100
                    // and 400 ms the press fires 500 ms after the finger went down unless removed.
                    mHandler.sendEmptyMessageAtTime(MSG_LONG_PRESS, mCurrentDownEvent.getDownTime() + TAP_TIMEOUT
                            + LONG_PRESS_TIME);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a long press has fired, movement is ignored for the rest of the gesture.
                if (!mInLongPress) {
                    float scrollX = mLastFocusX - currentFocusX;
                    if (mAlwaysInTapRegion) {
                        // Only horizontal distance counts, so a vertical move of any size keeps
                        // the gesture a tap.
                        int deltaX = (int) (currentFocusX - mDownFocusX);
                        int distance = deltaX * deltaX;
                        if (distance > mTouchSlopSquare) {
                            if (mIsLongPressEnabled && isSendLongPressMsg) {
                                isSendLongPressMsg = false;
                                mHandler.removeMessages(MSG_LONG_PRESS);
                            }
                            // Leaving the tap region happens on the first move beyond slop;
                            // because of the else branch, dragging starts only on a later move.
                            mAlwaysInTapRegion = false;
                        }
                    } else if (Math.abs(scrollX) >= mTouchSlop) {
                        if (scrollX > 0) {
                            // A direction is accepted only when that page exists; when the finger
                            // reverses toward a missing page, the earlier flags stay and drawing
                            // continues with the reversed distance.
                            if (!isLoadNextPage && mCustomActionListener.hasNextPage()) {
                                isTouchDraw = true;
                                isLoadNextPage = true;
                                isLoadPrePage = false;
                            }
                        } else {
                            if (!isLoadPrePage && mCustomActionListener.hasPreviousPage()) {
                                isTouchDraw = true;
                                isLoadNextPage = false;
                                isLoadPrePage = true;
                            }
                        }

                        // Pages follow the finger only after a direction was accepted; onDraw then
                        // takes the touch branch.
                        if (isTouchDraw && (isLoadNextPage || isLoadPrePage)) {
                            mMoveTouchDistance = scrollX;
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing isTouchDraw before startSmooth switches onDraw to the scroller branch
                // for the 500 ms release animation.
                if (isTouchDraw) {
                    isTouchDraw = false;
                    isLoadNextPage = false;
                    isLoadPrePage = false;
                    startSmooth(500);
                }

                if (mIsLongPressEnabled && isSendLongPressMsg) {
                    mHandler.removeMessages(MSG_LONG_PRESS);
                }

                // A tap is a gesture that never left the slop and never became a long press; its
                // position comes from the down event, and interceptTap can suppress both paging
                // and the center tap.
                if (mAlwaysInTapRegion && mCustomActionListener != null && mCurrentDownEvent != null
                        && !mCustomActionListener.interceptTap(mCurrentDownEvent)) {
                    final float x = mCurrentDownEvent.getX();
                    // Integer thirds: with width 1080, x < 360 turns back, x > 720 turns forward,
                    // and 360 to 720, including exactly 720, counts as the center.
                    if (x < getWidth() / 3 || x > getWidth() / 3 * 2) {
                        // Tap turns are dropped while a scroller animation is still running.
                        if (mScroller.isFinished()) {
                            if (!isCache) {
                                isCache = true;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (x >= 0 && x < getWidth() / 3) {
                                            if(mCustomActionListener.hasPreviousPage()) {
                                                // Duration 0 makes the scroller reach its end on the
                                                // first computeScrollOffset, so the page jumps
                                                // instead of sliding.
                                                startSmooth(SCROLL_DIRECTION_LEFT, 0);
                                            }
                                        } else {
                                            if(mCustomActionListener.hasNextPage()) {
                                                startSmooth(SCROLL_DIRECTION_RIGHT, 0);
                                            }
                                        }
                                        isCache = false;
                                    }
                                });
                            }
                        }
                    } else {
                        mCustomActionListener.onCenterTap();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isTouchDraw) {
                    isTouchDraw = false;
                    isLoadNextPage = false;
                    isLoadPrePage = false;
                    startSmooth(500);
                }
                // Cancel always removes a pending long press, whatever state the gesture is in.
                mHandler.removeMessages(MSG_LONG_PRESS);
                break;
        }

        // Returning true for every event, down included, keeps the rest of each gesture coming to
        // this view.
        return true;
    }

    private Bitmap getCurrentBitmap() {
        return mBitmapCallBack.getCurrentBitmap();
    }

    private Bitmap getNextBitmap() {
        return mBitmapCallBack.getNextBitmap();
    }

    /**
     * Runs when the long-press delay elapses; from then on, moves are ignored and the up is no
     * longer treated as a tap.
     */
    private void dispatchLongPress() {
        mInLongPress = true;
        mAlwaysInTapRegion = false;
        if (mCustomActionListener != null) {
            mCustomActionListener.onLongPress(mCurrentDownEvent);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset advances the scroller to the current time; while it is still
        // running, another frame is requested so onDraw can read the new getCurrX.
        if (mScroller.computeScrollOffset()) {
            postInvalidate();
        }
    }

    private void startSmooth(int direction, int duration) {
        LogUtil.debug("翻页动画");
        switch (direction) {
            case SCROLL_DIRECTION_LEFT:
                // LEFT moves currX from 0 to +width, sliding the current page right to reveal the
                // previous one; RIGHT goes to -width. Any other code starts no scroll but still
                // redraws.
                mScroller.startScroll(0, 0, getWidth(), 0, duration);
                break;
            case SCROLL_DIRECTION_RIGHT:
                mScroller.startScroll(0, 0, -getWidth(), 0, duration);
                break;
        }
        invalidate();
    }

    private void startSmooth(int duration) {
        LogUtil.debug("滚动动画");
        // Without a current bitmap no animation starts and a toast is shown; the cast requires the
        // view's context to be an Activity.
        if (getCurrentBitmap() == null) {
            LogUtil.warn("current bm is null,chapter mabye not cached");
            ToastUtil.show((Activity) getContext(), "还未缓存完");
        } else {
            if (mScroller == null) {
                mScroller = new Scroller(getContext());
            }
            // The scroll starts where the drag left the page and ends one bitmap width away, e.g.
            // width 1080 and drag 300 start at -300 with dx -780, ending at -1080; drag -300
            // starts at 300 with dx 780, ending at 1080.
            if (mMoveTouchDistance > 0) {
                mScroller.startScroll((int) -mMoveTouchDistance, 0, (int) (mMoveTouchDistance - getCurrentBitmap().getWidth()), 0, duration);
            } else {
                mScroller.startScroll((int) -mMoveTouchDistance, 0, (int) (mMoveTouchDistance + getCurrentBitmap().getWidth()), 0, duration);
            }
            // Called directly to request the first animation frame.
            computeScroll();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until onRefresh has run; after that, isTouchDraw chooses finger or
        // scroller positioning.
        if (isInvalidate) {
            if (isTouchDraw) {
                drawCurrentAndNextPage(canvas, getCurrentBitmap(), getNextBitmap());
            } else {
                autoDrawCurrentAndNextPage(canvas, getCurrentBitmap(), getNextBitmap());
            }
        }
    }

    /**
     * 按Scroller的位置画当前页和下一页，有动画
     */
    private void autoDrawCurrentAndNextPage(Canvas canvas, Bitmap currentPage, Bitmap nextPage) {

        if (nextPage != null && !nextPage.isRecycled()) {
            canvas.save();

            // The neighbour sits one view width beside the current page: to its right when currX ≤
            // 0, otherwise to its left, e.g. currX -400 on a 1080-wide view puts it at 680.
            canvas.drawBitmap(nextPage, mScroller.getCurrX() <= 0 ? mScroller.getCurrX() + getWidth() : mScroller.getCurrX() - getWidth(), 0, null);
            canvas.restore();
        }

        // Drawn after the neighbour, so the current page is on top wherever the two overlap.
        if (currentPage != null && !currentPage.isRecycled()) {
            canvas.save();
            canvas.drawBitmap(currentPage, mScroller.getCurrX(), 0, null);
            canvas.restore();
        }
    }

    /**
     * 按手指滑动的距离画当前页和下一页
     */
    private void drawCurrentAndNextPage(Canvas canvas, Bitmap currentPage, Bitmap nextPage) {

        if (nextPage != null && !nextPage.isRecycled()) {
            canvas.save();

            // Same placement as the scroller branch, with x = -mMoveTouchDistance, e.g. a drag of
            // 200 puts the current page at -200 and the neighbour at 880 on a 1080-wide view.
            canvas.drawBitmap(nextPage, (int) (-mMoveTouchDistance <= 0 ? -mMoveTouchDistance + getWidth() : -mMoveTouchDistance - getWidth()), 0, null);
            canvas.restore();
        }

        if (currentPage != null && !currentPage.isRecycled()) {
            canvas.save();
            canvas.drawBitmap(currentPage, -mMoveTouchDistance, 0, null);
            canvas.restore();
        }

    }

    @Override
    public void onRefresh() {
        // Enables drawing in onDraw for all later frames and requests a redraw now.
        isInvalidate = true;
        invalidate();
        LogUtil.debug("invalidate");
    }

    @Override
    public void next() {
        // Next uses RIGHT and previous uses LEFT, both with duration 0, so they jump straight to
        // the end position.
        startSmooth(SCROLL_DIRECTION_RIGHT, 0);
    }

    @Override
    public void previous() {
        startSmooth(SCROLL_DIRECTION_LEFT, 0);
    }

    @Override
    public void resetConfig() {
        if (mScroller != null) {
            // Setting the final x to 0 before aborting makes the scroller rest at 0, so the next
            // scroller-driven draw shows the current page unshifted.
            mScroller.setFinalX(0);
            mScroller.abortAnimation();
        }
    }
}
