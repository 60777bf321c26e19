package com.soltedex.reader.module.read.impl;

/** 翻页控件鼠标滑动方向回调监听器 */
public interface OnScroolDirectionListenner {

	/** 翻页控件鼠标滑动方向 回调 */
	public void scroolDirection(ScroolDirection direction);
	
}
