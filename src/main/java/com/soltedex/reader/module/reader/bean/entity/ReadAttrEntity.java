/*
 * Holds the reader's background colour, text colour, text size and line height, and steps the text
 * size between fixed bounds. The step methods do not check those bounds themselves, so callers
 * check isCanIncreaseTextSize or isCanDecreaseTextSize first.
 */
package com.soltedex.reader.module.reader.bean.entity;

import java.io.Serializable;

public class ReadAttrEntity implements Serializable {

	public static final int TEXTSIZE_CHANGE_AMPLITUDE = 2;
	/**
	 * 默认行距(dp)
	 */
	public static final int DEFAULT_DIVIDE_DP = 14;
	/**
	 * 默认顶部间隔(默认值：13dp)
	 */
	public static final int DEFAULT_MARGIN_TOP_DP = 13;
	/**
	 * 默认底部间隔(默认值：22dp)
	 */
	public static final int DEFAULT_MARGIN_BOTTOM_DP = 22;
	/**
	 * 默认左间隔(默认值：19dp)
	 */
	public static final int DEFAULT_MARGIN_LEFT_DP = 19;
	/**
	 * 默认右间隔(默认值：19dp)
	 */
	public static final int DEFAULT_MARGIN_RIGHT_DP = DEFAULT_MARGIN_LEFT_DP;

	/**
	 * With a step of 2, the size runs from 12 (16 - 2*2) to 28 (16 + 6*2), which gives two steps
	 * down and six steps up from the default of 16.
	 */
	public static final int MAX_TEXTSIZE_SP = 16 + 6 * TEXTSIZE_CHANGE_AMPLITUDE;
	public static final int MIN_TEXTSIZE_SP = 16 - 2 * TEXTSIZE_CHANGE_AMPLITUDE;

	public static final int DEFAULT_TEXTSIZE_SP = 16;

	private int bgColor; // 背景颜色
	private int textColor; // 文字颜色
	private int textSize; // 文本尺寸
	private int lineHeight; // 行间距

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}

	@Override
	public String toString() {
		return "ReadAttrEntity{" + "bgColor=" + bgColor + ", textColor=" + textColor + ", textSize=" + textSize
				+ ", lineHeight=" + lineHeight + '}';
	}

	public ReadAttrEntity() {
	}

	public ReadAttrEntity(int bgColor, int textColor, int textSize, int lineHeight) {
		this.bgColor = bgColor;
		this.textColor = textColor;
		this.textSize = textSize;
		this.lineHeight = lineHeight;
	}

	/**
	 * Leaves lineHeight at its default of 0.
	 */
	public ReadAttrEntity(int bgColor, int textColor, int textSize) {
		this.bgColor = bgColor;
		this.textColor = textColor;
		this.textSize = textSize;
	}

	/**
	 * 是否可以减少文字
	 * 
	 * @return
	 */
	public boolean isCanDecreaseTextSize() {
		// The comparison is strict: at 12 this is false, while at 14 it is true and one decrease
		// reaches 12.
		return this.textSize > MIN_TEXTSIZE_SP;
	}

	/**
	 * 是否可以增加字号
	 * 
	 * @return
	 */
	public boolean isCanIncreaseTextSize() {
		return this.textSize < MAX_TEXTSIZE_SP;
	}

	/**
	 * 减少文字大小
	 */
	public void decreaseTextSize() {
		this.textSize -= TEXTSIZE_CHANGE_AMPLITUDE;
	}

	/**
	 * 增加文字大小
	 */
	public void increaseTextSize() {
		// Adds one step without checking MAX_TEXTSIZE_SP; from 26 it reaches 28, where
		// isCanIncreaseTextSize then turns false.
		this.textSize += TEXTSIZE_CHANGE_AMPLITUDE;
	}
}
