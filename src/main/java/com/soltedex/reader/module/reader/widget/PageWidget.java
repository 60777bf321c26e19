/*
 * Hosts one PageView and turns the gestures it recognises into reader actions, without drawing
 * anything itself. setPageView swaps in the child and hands it the internal CustomActionListener.
 * That listener routes right and left clicks to ReadActionListener page turns, middle clicks to
 * toggling the setting menu, and long presses and plain clicks to ReadActionListener coordinate
 * checks. setBitmapCallBack only reaches a child already accepted by setPageView, so the page view
 * must be set first. getRefreshCallBack exposes that child so callers can trigger redraws.
 */
package com.soltedex.reader.module.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.base.util.L;
import com.soltedex.reader.module.reader.inter.PageWidgetHandler;
import com.soltedex.reader.module.reader.inter.RefreshDrawCallBack;
import com.soltedex.reader.module.reader.inter.SizeChangeListener;

/**
 * 阅读器监听器，该类主要效果跳转和处理gesture，并不做对view的刷新
 *
 */
public class PageWidget extends FrameLayout implements PageWidgetHandler {

	private int mWidth;
	private int mHeight;
	private PageView mPageView;
	private ReadActionListener mReadNovelActionListener;
	private SettingMenuActionListener mSettingMenuActionListener;
	
	public PageWidget(Context context) {
		super(context);
	}

	public PageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 设置相对的view，目前只考虑用一个view
	 * @param pageView
	 */
	@Override
	public void setPageView(PageView pageView){
		// mCustomActionListener is assigned by its field initializer, so in practice only a null
		// view is rejected; the existing child then stays in place.
		if(pageView != null && mCustomActionListener != null){
			this.mPageView = pageView;
			// Clearing old children keeps at most one PageView inside, so mPageView always matches
			// the displayed child.
			if(getChildCount() != 0){
				removeAllViews();
			}
			pageView.setCustomActionListener(mCustomActionListener);
			addView(pageView);
		}
	}
	
	/**
	 * 设置尺寸改变监听，用于获取widget的宽和高
	 * @param l
	 */
	@Override
	public void setSizeChangeListener(final SizeChangeListener l){
		if(l!=null){
			ViewTreeObserver observer = getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					L.d("onGlobalLayout");
					mHeight = getHeight();
					mWidth = getWidth();
					// The listener removes itself before calling back, so each registration
					// reports the size only once, from the first layout pass after it was added.
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
					l.changeFinish(mWidth, mHeight);
				}
			});
		}
	}
	
	/**
	 * 设置阅读器要执行的动作的监听
	 * @param l
	 */
	@Override
	public void setReadNovelActionListener(ReadActionListener l){
		this.mReadNovelActionListener = l;
	}
	
	/**
	 * 设置menu有关的动作的监听，如显示和隐藏menu
	 * @param l
	 */
	@Override
	public void setSettingMenuActionListener(SettingMenuActionListener l) {
		this.mSettingMenuActionListener = l;
	}
	
	/**
	 * Returns null until setPageView has accepted a view.
	 */
	public RefreshDrawCallBack getRefreshCallBack(){
		return mPageView;
	}
	
	@Override
	public void setBitmapCallBack(BitmapCallBack bitmapCallBack){
		// The callback is dropped when no page view is set yet, and a later setPageView does not
		// carry it over, so set the page view first.
		if(bitmapCallBack != null && mPageView != null){
			mPageView.setBitmapCallBack(bitmapCallBack);
		}
	}
	
	/**
	 * 自定义gesture listener，它主要是识别行为，而不是执行行为，具体行为交给具体的子view来处理
	 * 当然在widget中也不例外
	 */
	private CustomActionListener mCustomActionListener = new CustomActionListener() {
		
		// The result is passed back so the page view can start its turn animation only when a page
		// actually changed; false when no reader listener is set.
		@Override
		public boolean OnRightClick() {
			if(mReadNovelActionListener != null){
				return mReadNovelActionListener.nextPage();
			}
			return false;
		}
		
		@Override
		public void OnMiddleClick() {
			if(mSettingMenuActionListener != null){
				// Toggles the menu: dismisses it when showing, shows it otherwise.
				if(mSettingMenuActionListener.isShowSettingMenu())
					mSettingMenuActionListener.dismissSettingMenu();
				else
					mSettingMenuActionListener.showSettingMenu();
			}
		}
		
		@Override
		public boolean OnLeftClick() {
			if(mReadNovelActionListener != null){
				return mReadNovelActionListener.previousPage();
			}
			return false;
		}

		@Override
		public void OnLongPress(MotionEvent e) {
			if(mReadNovelActionListener != null){
				if(e!=null){
					mReadNovelActionListener.tucao((int)e.getX(),(int)e.getY());
				}
			}
		}

		@Override
		public boolean click(MotionEvent e) {
			if(mReadNovelActionListener != null){
				if(e!=null){
					// The || short-circuits, so the chapter image check runs only when the tucao
					// count check returns false. True tells the page view the tap was consumed,
					// which skips its left/middle/right zone handling. Coordinates are truncated
					// to int.
					return mReadNovelActionListener.OnTucaoNumberClick((int)e.getX(),(int)e.getY()) || mReadNovelActionListener.OnChapterImageClick((int)e.getX(),(int)e.getY());
				}
			}
			return false;
		}
	};
	
	
	public interface ReadActionListener{
		public boolean nextPage();
		public boolean previousPage();
		/**
		 * 吐槽
		 * @param x
		 * @param y
		 */
		public void tucao(int x ,int y);
		/**
		 * 点击Tucao
		 * @param x
		 * @param y
		 * @return
		 */
		public boolean OnTucaoNumberClick(int x, int y);
		
		/**
		 * 点击章节图片
		 * @param x
		 * @param y
		 * @return
		 */
		public boolean OnChapterImageClick(int x, int y);
	}
	
	public interface SettingMenuActionListener{
		public boolean isShowSettingMenu();
		public void showSettingMenu();
		public void dismissSettingMenu();
	}
	
	public interface CustomActionListener{
		public boolean OnRightClick();
		public void OnMiddleClick();
		public boolean OnLeftClick();
		public void OnLongPress(MotionEvent e);
		public boolean click(MotionEvent e);
	}
	
	/**
	 * Supplies the page shown now and the page revealed beside it during a turn animation.
	 */
	public interface BitmapCallBack{
		public Bitmap getCurrentBitmap();
		public Bitmap getNextBitmap();
	}
}
