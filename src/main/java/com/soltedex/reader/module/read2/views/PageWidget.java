/*
 * Hosts a single PageView and turns its tap and long-press gestures into reading actions. Right
 * and left taps go to the reading listener as next and previous page, a middle tap shows or hides
 * the setting menu, and a long press sends the touch point to the reading listener's tucao.
 * setPageView must come before setBitmapCallBack, because that call is dropped while no PageView
 * is attached. A size listener gets the laid-out width and height once, after the next global
 * layout.
 */
package com.soltedex.reader.module.read2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.soltedex.reader.module.read2.impl.BitmapCallBack;
import com.soltedex.reader.module.read2.impl.PageWidgetActionListenner;
import com.soltedex.reader.module.read2.impl.PageWidgetHandler;
import com.soltedex.reader.module.read2.impl.ReadNovelActionListenner;
import com.soltedex.reader.module.read2.impl.RefreshDrawCallBack;
import com.soltedex.reader.module.read2.impl.SettingMenuActionListenner;
import com.soltedex.reader.module.read2.impl.SizeChangeListener;

/**
 * 显示小说内容的窗口
 */
public class PageWidget extends FrameLayout implements PageWidgetHandler {

	/**
	 * Holds the height from the layout pass that fired the size listener; it is not updated on
	 * later layouts.
	 */
	private int mHeight;

	private int mWidth;

	private SettingMenuActionListenner mSettingMenuActionListenner;

	private ReadNovelActionListenner mReadNovelActionListenner;

	private PageView mPageView;

	/**
	 * Built-in gesture handler that setPageView gives to each attached PageView; its callbacks
	 * read the listener fields at tap time, so listeners can be set before or after the view.
	 */
	private PageWidgetActionListenner mPageWidgetActionListenner = new PageWidgetActionListenner() {

		@Override
		public boolean clickInRight() {
			// Returns false when no reading listener is set, so the caller sees that no page turn
			// happened.
			return mReadNovelActionListenner != null ? mReadNovelActionListenner
					.nextPage() : false;
		}

		@Override
		public void clickInMiddle() {
			if (mSettingMenuActionListenner != null) {
				// Toggles the menu: it hides the menu when shown and shows it otherwise; with no
				// menu listener a middle tap does nothing.
				if (mSettingMenuActionListenner.isShowSettingMenu()) {
					mSettingMenuActionListenner.dismissSettingMenu();
				} else {
					mSettingMenuActionListenner.showSettingMenu();
				}
			}

		}

		@Override
		public boolean clickInLeft() {
			return mReadNovelActionListenner != null ? mReadNovelActionListenner
					.previousPage() : false;
		}

		@Override
		public void longPress(MotionEvent event) {
			// Coordinates are cut to int pixels relative to the touched view.
			if (mReadNovelActionListenner != null && event != null) {
				mReadNovelActionListenner.tucao((int) event.getX(),
						(int) event.getY());
			}
		}

	};

	public PageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPageView(PageView view) {
		if (view != null && mPageWidgetActionListenner != null) {
			mPageView = view;
			// Keeps this layout at exactly one child, the current PageView.
			if (getChildCount() != 0) {
				removeAllViews();
			}
			// Passes on the current field value, so a listener set later by
			// setPageWidgetActionListenner only reaches views attached after that call.
			view.setPageWidgetActionListenner(mPageWidgetActionListenner);
			addView(view);
		}
	}

	public RefreshDrawCallBack getRefreshCallBack() {
		return mPageView;
	}

	@Override
	public void setSizeChangeListener(final SizeChangeListener listener) {
		if (listener != null) {
			// The listener fires on the next global layout, when getWidth and getHeight hold real
			// values and not the 0 they have before layout.
			getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							mHeight = getHeight();
							mWidth = getWidth();
							// Unregisters itself before reporting, so changeFinish runs once per
							// setSizeChangeListener call.
							getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							listener.changeFinish(mWidth, mHeight);
						}
					});
		}
	}

	@Override
	public void setSettingMenuActionListenner(
			SettingMenuActionListenner listenner) {
		this.mSettingMenuActionListenner = listenner;
	}

	@Override
	public void setPageWidgetActionListenner(
			PageWidgetActionListenner listenner) {
		// Setting null makes later setPageView, nextPage and previousPage calls do nothing.
		this.mPageWidgetActionListenner = listenner;
	}

	@Override
	public void nextPage() {
		if (mPageWidgetActionListenner != null) {
			// Goes through the same path as a right tap; the boolean result is dropped.
			mPageWidgetActionListenner.clickInRight();
		}
	}

	@Override
	public void previousPage() {
		if (mPageWidgetActionListenner != null) {
			mPageWidgetActionListenner.clickInLeft();
		}
	}

	@Override
	public void setReadNovelActionListenner(
			ReadNovelActionListenner listenner) {
		mReadNovelActionListenner = listenner;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setBitmapCallBack(BitmapCallBack callBack) {
		// Ignored when no PageView has been attached yet.
		if (callBack != null && mPageView != null) {
			mPageView.setBitmapCallBack(callBack);
		}
	}

}
