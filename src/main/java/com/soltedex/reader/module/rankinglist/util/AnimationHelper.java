/*
 * Builds a horizontal slide animation whose duration grows with the distance moved, so slides of
 * any length travel at the same speed.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
	/**
	 * 创建一个水平平移的Animation，时长按平移距离占屏幕宽度的比例计算
	 *
	 * @param mContext
	 * @param fromXValue 起始X偏移
	 * @param toXValue 结束X偏移
	 * @return 平移动画
	 */
	public static Animation createTranslateAnim(Context mContext,int fromXValue, int toXValue) {
		Animation translateAnimation = new TranslateAnimation(fromXValue,
		toXValue, 0, 0);
		// Distance over screen width times 3000 ms: a 540-pixel move on a 1080-pixel-wide screen
		// lasts 1500 ms, and the cast drops any fraction.
		translateAnimation.setDuration((long) (Math.abs(toXValue
		- fromXValue) * 1.0f / ScreenUtils.getScreenW(mContext) * 3000f));
		translateAnimation.setFillAfter(true);
		return translateAnimation;
	}
}
