/*
 * Mutable holder for the page's current look: background colour, an optional background bitmap, a
 * night-mode flag and the text colour. It only stores what callers set; nothing here derives one
 * value from another.
 */
package com.soltedex.reader.module.read.model;

import android.graphics.Bitmap;

/**
 * 日夜模式
 */
public class DayNightModeSubject {
	private int colorBg;
	private Bitmap bitmapBg;
	private boolean isNightMode;
	private int textColor;

	public int getColorBg() {
		return colorBg;
	}
	public void setColorBg(int colorBg) {
		this.colorBg = colorBg;
	}
	
	public int getTextColor() {
		return textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	public Bitmap getBitmapBg() {
		return bitmapBg;
	}
	public void setBitmapBg(Bitmap bitmapBg) {
		this.bitmapBg = bitmapBg;
	}
	public boolean isNightMode() {
		return isNightMode;
	}
	public void setNightMode(boolean isNightMode) {
		this.isNightMode = isNightMode;
	}
}
