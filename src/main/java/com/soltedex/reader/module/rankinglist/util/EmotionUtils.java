/*
 * Maps emotion tags such as "[EM01_3]" to drawable resource ids, grouped by a numeric map type.
 * Only the classic type has entries. A lookup by tag returns -1 when either the type or the tag is
 * unknown, and a lookup of a whole map by type falls back to a shared empty map.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.support.v4.util.ArrayMap;

import com.soltedex.reader.R;

public class EmotionUtils {
    
	/**
	 * The only type that either switch recognises; any other value goes down the fallback paths.
	 */
	public static final int EMOTION_CLASSIC_TYPE = 0x0001;// 经典贴图

	/**
	 * Returned for unknown types as the same mutable instance every time, so anything put into it
	 * shows up for all later callers.
	 */
	public static ArrayMap<String, Integer> EMPTY_MAP = new ArrayMap<String, Integer>();

	/** 经典贴图 **/
	public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP = new ArrayMap<String, Integer>();
	static {
		// Keys include the square brackets, so a lookup of "EM01_1" without them finds nothing.
		EMOTION_CLASSIC_MAP.put("[EM01_1]", R.drawable.em01_1);
		EMOTION_CLASSIC_MAP.put("[EM01_2]", R.drawable.em01_2);
		EMOTION_CLASSIC_MAP.put("[EM01_3]", R.drawable.em01_3);
		EMOTION_CLASSIC_MAP.put("[EM01_4]", R.drawable.em01_4);
		EMOTION_CLASSIC_MAP.put("[EM01_5]", R.drawable.em01_5);
		EMOTION_CLASSIC_MAP.put("[EM01_6]", R.drawable.em01_6);
		EMOTION_CLASSIC_MAP.put("[EM01_7]", R.drawable.em01_7);
		EMOTION_CLASSIC_MAP.put("[EM01_8]", R.drawable.em01_8);
		EMOTION_CLASSIC_MAP.put("[EM01_9]", R.drawable.em01_9);
		EMOTION_CLASSIC_MAP.put("[EM01_10]", R.drawable.em01_10);
		EMOTION_CLASSIC_MAP.put("[EM01_11]", R.drawable.em01_11);
		EMOTION_CLASSIC_MAP.put("[EM01_12]", R.drawable.em01_12);
		EMOTION_CLASSIC_MAP.put("[EM01_13]", R.drawable.em01_13);
		EMOTION_CLASSIC_MAP.put("[EM01_14]", R.drawable.em01_14);
		EMOTION_CLASSIC_MAP.put("[EM01_15]", R.drawable.em01_15);
		EMOTION_CLASSIC_MAP.put("[EM01_16]", R.drawable.em01_16);
		EMOTION_CLASSIC_MAP.put("[EM01_17]", R.drawable.em01_17);
		EMOTION_CLASSIC_MAP.put("[EM01_18]", R.drawable.em01_18);
		EMOTION_CLASSIC_MAP.put("[EM01_19]", R.drawable.em01_19);
		EMOTION_CLASSIC_MAP.put("[EM01_20]", R.drawable.em01_20);
		EMOTION_CLASSIC_MAP.put("[EM01_21]", R.drawable.em01_21);
		EMOTION_CLASSIC_MAP.put("[EM01_22]", R.drawable.em01_22);
		EMOTION_CLASSIC_MAP.put("[EM01_23]", R.drawable.em01_23);
		EMOTION_CLASSIC_MAP.put("[EM01_24]", R.drawable.em01_24);
		EMOTION_CLASSIC_MAP.put("[EM01_25]", R.drawable.em01_25);

	}

	/**
	 * 根据名称获取当前表情图标R值
	 * 
	 * @param emotion_map_type
	 *            :Map类型
	 * @param imgName 表情名称
	 * @return 图标R值，找不到时为-1
	 */
	public static int getImgByName(int emotion_map_type, String imgName) {
		Integer integer = null;
		switch (emotion_map_type) {
		case EMOTION_CLASSIC_TYPE:
			integer = EMOTION_CLASSIC_MAP.get(imgName);
			break;
		}
		// Null means either the type matched no case or the tag is absent, and both become -1.
		return integer == null ? -1 : integer;
	}

	/**
	 * 获取当前ViewPager应该适配的表情Map
	 * 
	 * @param emotion_map_type
	 *            :Map类型
	 * @return 对应的表情Map，未知类型时为空Map
	 */
	public static ArrayMap<String, Integer> getEmojiMap(int emotion_map_type) {
		ArrayMap<String, Integer> currentEmojiMap = EMPTY_MAP;
		switch (emotion_map_type) {
		case EMOTION_CLASSIC_TYPE:
			// The live static map is returned, not a copy, so changes made by a caller affect
			// every later lookup.
			currentEmojiMap = EMOTION_CLASSIC_MAP;
			break;
		}
		return currentEmojiMap;
	}
}
