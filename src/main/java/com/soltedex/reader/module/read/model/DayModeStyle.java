/*
 * Integer codes for reader colour styles; NIGHT is 2, the value ReadSettingManager.isNightMode
 * checks for.
 */
package com.soltedex.reader.module.read.model;

/**
 * 白天/夜间模式
 */
public class DayModeStyle {

	public static final int DAY = 1;
	
	public static final int NIGHT = 2;
	
	public static final int WHITE = 5;
	
	public static final int PROTECTED_EYES = 9;
	
	public static final int PEPER = 17;
}
