/*
 * Abstract base for the single child view that PageWidget hosts. It only stores the gesture
 * listener and bitmap source that PageWidget injects, so subclasses can report recognised gestures
 * and fetch page bitmaps to draw; both stay null until their setters run.
 */
package com.soltedex.reader.module.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soltedex.reader.module.reader.inter.RefreshDrawCallBack;

/**
 * 该类只做具体view的沟通
 *
 */
public abstract class PageView extends View implements RefreshDrawCallBack{

	/**
	 * Injected by PageWidget.setPageView just before the view is added as a child.
	 */
	protected PageWidget.CustomActionListener mCustomActionListener;
	protected PageWidget.BitmapCallBack mBitmapCallBack;
	
	public PageView(Context context) {
		super(context);
	}

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置usercation listener 用于执行具体的动作
	 * @param customActionListener
	 */
	public void setCustomActionListener(PageWidget.CustomActionListener customActionListener) {
		this.mCustomActionListener = customActionListener;
	}
	
	public void setBitmapCallBack(PageWidget.BitmapCallBack mBitmapCallBack) {
		this.mBitmapCallBack = mBitmapCallBack;
	}
}
