package com.soltedex.reader.module.read.impl;

import android.view.MotionEvent;

/**
 * 翻页控件综合功能监听器
 */
public interface OnPageViewMultifunctionListenner {
	
	/** 长按事件回调 */
	public void onLongPress(MotionEvent e);
	
	/** 点击事件回调
	 * @param area 点击区域编号
	 */
	public void onSingleTapConfirmed(int area);

}
