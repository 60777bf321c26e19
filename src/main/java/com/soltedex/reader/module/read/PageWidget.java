/*
 * Holds one PageView as its only child and passes every PageViewHandler call on to it, adding its
 * own size tracking. Width and height start at 480 by 800 and are passed to any page view set
 * through setPageView. setSizeChangeListener reads the real size once, after the first layout
 * pass, and reports it. Except for handlerMotionEvent, the forwarding methods expect setPageView
 * to have been called first.
 */
package com.soltedex.reader.module.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.soltedex.reader.module.read.impl.OnPageViewMultifunctionListenner;
import com.soltedex.reader.module.read.impl.OnScroolDirectionListenner;
import com.soltedex.reader.module.read.impl.PageViewHandler;
import com.soltedex.reader.module.read.impl.VolumePageTurningHandler;
import com.soltedex.reader.module.read.page_components.PageView;

public class PageWidget extends FrameLayout implements PageViewHandler
{
	private PageViewHandler mPageViewHandler;
	private View mPageView;
	/**
	 * Used until the layout callback replaces them, so a page view set before that callback
	 * receives 480 by 800.
	 */
	private int mWidth = 480;
	private int mHeight = 800;
	private SizeChangeListener mSizeChangeListener;

	public PageWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Null is ignored; otherwise any existing child is removed, so the new page view becomes the
	 * only child and the forwarding target.
	 */
	public void setPageView(PageView pageView) {
		if (pageView != null) {
			if (getChildCount() != 0)
				removeAllViews();
			addView(pageView);
			mPageView = pageView;
			mPageViewHandler = pageView;
			mPageViewHandler.setScreen(mWidth, mHeight);
		}
	}

	public View getPageView()
	{
		return mPageView;
	}

	/**
	 * The only forwarding method that checks for a missing page view, so touch events before
	 * setPageView are dropped.
	 */
	@Override
	public void handlerMotionEvent(MotionEvent me)
	{
		if (mPageViewHandler != null)
			mPageViewHandler.handlerMotionEvent(me);
	}

	@Override
	public void setBitmaps(Bitmap bm1, Bitmap bm2)
	{
		mPageViewHandler.setBitmaps(bm1, bm2);
	}

	@Override
	public void setScreen(int w, int h)
	{
		mPageViewHandler.setScreen(w, h);
	}

	@Override
	public void abortAnimation()
	{
		mPageViewHandler.abortAnimation();
	}

	@Override
	public boolean isDragToRight()
	{
		return mPageViewHandler.isDragToRight();
	}

	@Override
	public void setShowTwoPages(boolean isShowTwoPages)
	{
		mPageViewHandler.setShowTwoPages(isShowTwoPages);
	}

	/**
	 * The callback fires on the next global layout, stores the measured size, and reports it once;
	 * it does not pass the size to the current page view itself.
	 */
	public void setSizeChangeListener(SizeChangeListener sizeChangeListener)
	{
		mSizeChangeListener = sizeChangeListener;
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// The values are read here because getWidth and getHeight are only valid after
				// layout; later setPageView calls pass these updated values on.
				mHeight = getHeight();
				mWidth = getWidth();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);//必须remove掉，否则接下来的所有刷新都会经过这个方法。
				mSizeChangeListener.changeFinish(mWidth, mHeight);
			}
		});
	}

	@Override
	public boolean isDoDraw()
	{
		return mPageViewHandler.isDoDraw();
	}

	@Override
	public void setOnPageViewMultifunctionListenner(OnPageViewMultifunctionListenner onPageViewMultifunctionListenner)
	{
		mPageViewHandler.setOnPageViewMultifunctionListenner(onPageViewMultifunctionListenner);
	}

	@Override
	public void setOnScroolDirectionListenner(OnScroolDirectionListenner onScroolDirectionListenner)
	{
		mPageViewHandler.setOnScroolDirectionListenner(onScroolDirectionListenner);
	}

	@Override
	public void prePage()
	{
		mPageViewHandler.prePage();
	}

	@Override
	public void nextPage()
	{
		mPageViewHandler.nextPage();
	}

	@Override
	public void setVolumePageTurningHandler(VolumePageTurningHandler volumePageTurningHandler)
	{
		mPageViewHandler.setVolumePageTurningHandler(volumePageTurningHandler);
	}

	public interface SizeChangeListener
	{
		void changeFinish(int w, int h);
	}
}
