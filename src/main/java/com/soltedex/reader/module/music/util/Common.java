/*
 * Formats a millisecond duration as zero-padded minutes and seconds without wrapping into hours,
 * so 3723000 gives "62:03".
 */
package com.soltedex.reader.module.music.util;

import java.util.Locale;

public class Common {

	/**
	 * 毫秒 → "分:秒"，如 83000 → "01:23"
	 */
	public static String formatSecondTime(int millisecond) {
		int second = millisecond / 1000;
		return String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
	}
}
