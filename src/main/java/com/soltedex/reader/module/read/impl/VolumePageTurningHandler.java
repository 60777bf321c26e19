package com.soltedex.reader.module.read.impl;

/** 音量键点击翻页行为处理器 */
public interface VolumePageTurningHandler {

	/**
	 * 音量键翻页完成回调
	 */
	public abstract void pageTurningFinish(boolean isNextPage);

}
