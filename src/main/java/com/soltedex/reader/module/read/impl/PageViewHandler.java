package com.soltedex.reader.module.read.impl;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/** 文字阅读器翻页控件 行为处理接口 */
public interface PageViewHandler {

	/**
	 * 设置阅读背景
	 * @param  fomBitmap  当前页背景图片
	 * @param  toBitmap   下页背景图片
	 */
	public abstract void setBitmaps(Bitmap fomBitmap, Bitmap toBitmap);
	
	/** 设置阅读控件宽高 */
	public void setScreen(int width,int height);

	/** 设置左右点击，是翻上一页、下一页，还是双页 */
	public abstract void setShowTwoPages(boolean showTwoPages);
	
	/** 终止翻页动画 */
	public abstract void abortAnimation();

	/** 往后翻页 */
	public abstract void nextPage();

	/** 往前翻页 */
	public abstract void prePage();

	/** 是否继续滑动 */
	public abstract boolean isDoDraw();

	/** 是否触摸拉动 */
	public abstract boolean isDragToRight();

	/** 用户手动操作(手指滑动，动画在滑动) 处理 */
	public abstract void handlerMotionEvent(MotionEvent event);
	
	/** 音量键翻页行为处理器 */
	public abstract void setVolumePageTurningHandler(VolumePageTurningHandler handler);
	
	/** 滑动方向监听器 */
	public abstract void setOnScroolDirectionListenner(OnScroolDirectionListenner listenner);
	
	/** 综合功能监听器 */
	public abstract void setOnPageViewMultifunctionListenner(OnPageViewMultifunctionListenner listenner);

}
