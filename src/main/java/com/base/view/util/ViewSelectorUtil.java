/*
 * Builds StateListDrawables and ColorStateLists for views with two looks: one drawable or color
 * for the normal state, and another shared by the pressed and selected states. A byte bitmask of
 * StateSelector flags decides which state entries createSelector adds. Extending View gives access
 * to View's protected state-set arrays used in createSelector. The private constructor means no
 * instance is made.
 */
package com.base.view.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * <p>
 * 当View需要根据不同的状态使用相应的特效时，该工具类帮助构造{@link StateListDrawable}<i>（选择器）</i>。
 * </p>
 */
public final class ViewSelectorUtil extends View {

	private ViewSelectorUtil(Context context) {
		super(context);
	}

	/**
	 * 使用{@link StateSelector#STATE_NORMAL}、{@link StateSelector#STATE_PRESSED}
	 * 和{@link StateSelector#STATE_SELECTED}组合生成{@link StateListDrawable}
	 * 
	 * @param context
	 * @param flags {@link ViewSelectorUtil.StateSelector#STATE_NORMAL}{@link ViewSelectorUtil.StateSelector#STATE_PRESSED}{@link ViewSelectorUtil.StateSelector#STATE_SELECTED}
	 * @param blankId 引用正常状态下的媒体（请为int型，支持tween动画与帧动画）
	 * @param stifledId 引用其余状态下的媒体（请为int型，支持tween动画与帧动画）
	 * @return StateListDrawable
	 */
	public static StateListDrawable obtainSelector(Context context, byte flags, int blankId, int stifledId) {
		// Both ids are resolved through ImageUtil.findDrawableById, so a null context gives null
		// drawables.
		return createSelector(flags, ImageUtil.findDrawableById(context, blankId), ImageUtil.findDrawableById(context, stifledId));
	}

	/**
	 * 使用{@link StateSelector#STATE_NORMAL}、{@link StateSelector#STATE_PRESSED}
	 * 和{@link StateSelector#STATE_SELECTED}组合生成{@link StateListDrawable}
	 * 
	 * @param flags {@link ViewSelectorUtil.StateSelector#STATE_NORMAL}{@link ViewSelectorUtil.StateSelector#STATE_PRESSED}{@link ViewSelectorUtil.StateSelector#STATE_SELECTED}
	 * @param blanker 引用正常状态下的媒体
	 * @param stifler 引用其余状态下的媒体
	 * @return StateListDrawable
	 */
	public static StateListDrawable obtainSelector(byte flags, Drawable blanker, Drawable stifler) {
		return createSelector(flags, blanker, stifler);
	}

	/**
	 * 根据{@link StateSelector#STATE_NORMAL}、{@link StateSelector#STATE_PRESSED}
	 * 和{@link StateSelector#STATE_SELECTED}几种状态的颜色生成{@link ColorStateList}
	 * 
	 * @param context
	 * @param blackColor 普通状态下的颜色
	 * @param stifleColor 其余状态下的颜色（按压和选中）
	 * @return ColorStateList
	 */
	public static ColorStateList createColorStateList(Context context,
													  int blackColor, int stifleColor) {
		// A ColorStateList returns the color of the first matching entry. Selected is tested
		// before pressed, and the empty set comes last as the fallback for every other state.
		int colors[] = new int[] { stifleColor, stifleColor, blackColor };
		int states[][] = new int[][]{
				new int[] { android.R.attr.state_selected },
				new int[] { android.R.attr.state_pressed },
				new int[] {} };
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}

	/**
	 * 适用于多个控件使用同一套媒体（此处只为动画播放难以使用ColorFilter）或者同一控件使用一套以上媒体
	 */
	public static StateListDrawable[] obtainSelectorArray(Context context,
														  byte flags, int[] blankIdList, int[] stifledIdList) {
		StateListDrawable selectorList[] = null;

		// Only the first blankIdList.length pairs are built. For lengths 2 and 3, two selectors
		// are made and the third stifled id is ignored. For lengths 0 and 0, the result is null.
		// For lengths 0 and 2, the result is an empty array. A longer blank list gives null, and
		// null arrays throw NullPointerException.
		if ((0 < blankIdList.length && 0 < stifledIdList.length || blankIdList.length != stifledIdList.length)
				&& blankIdList.length <= stifledIdList.length) {
			selectorList = new StateListDrawable[blankIdList.length];

			for (int i = 0; i < blankIdList.length; i++) {
				selectorList[i] = createSelector(
						flags,
						ImageUtil.findDrawableById(context, blankIdList[i]),
						ImageUtil.findDrawableById(context, stifledIdList[i]));
			}
		}

		return selectorList;
	}

	/**
	 * A StateListDrawable picks the first added entry whose states match, and EMPTY_STATE_SET
	 * matches everything, so the normal entry must be added last. For example, flags 0x03 add the
	 * pressed and normal entries but no selected entry.
	 */
	private static StateListDrawable createSelector(byte flags, Drawable blanker, Drawable stifler) {

		StateListDrawable selector = new StateListDrawable();

		if (StateSelector.STATE_SELECTED == (StateSelector.STATE_SELECTED & flags)) {
			selector.addState(SELECTED_STATE_SET, stifler);
		}
		if (StateSelector.STATE_PRESSED == (StateSelector.STATE_PRESSED & flags)) {
			// This set also requires the enabled state, so a disabled view that is pressed falls
			// through to the normal drawable.
			selector.addState(PRESSED_ENABLED_STATE_SET, stifler);
		}
		if (StateSelector.STATE_NORMAL == (StateSelector.STATE_NORMAL & flags)) {
			selector.addState(EMPTY_STATE_SET, blanker);
		}

		return selector;
	}

	/**
	 * 是{@link StateListDrawable}关键帮手
	 *
	 */
	public static final class StateSelector {
		
		/** 普通状态 */
		public static final byte STATE_NORMAL = 0x01;
		/** 按压状态。默认研究Enabled状态，失效状态没意义 */
		public static final byte STATE_PRESSED = 0x02;
		/** 选中状态 */
		public static final byte STATE_SELECTED = 0x04;		
	}
}
