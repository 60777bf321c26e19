/*
 * Holds reading-page settings as plain fields with matching getters and setters. Colours and a
 * battery style are strings, text size, line height and brightness are ints, and boolean flags
 * cover day or night, orientation, script form and system brightness. No method parses, validates
 * or links the values, so each setter stores exactly what it receives and the strings keep
 * whatever format the caller used.
 */
package com.soltedex.reader.module.reader.bean.entity;

import java.io.Serializable;

/**
 * 阅读书籍通过配置文件获取相关属性的实体.<br>
 * 
 * e.g.:背景颜色,章节标题颜色,电池背景样式,电池样式颜色,时间文字颜色,页码颜色...
 * 
 */
public class ReadSettingEntity implements Serializable{

	/**
	 * 背景颜色
	 */
	private String pageBackgroundColor;

	/**
	 * 文章标题颜色
	 */
	private String chapterTitleColor;

	/**
	 * 文章内容颜色
	 */
	private String contentTextColor;

	/**
	 * 电池背景样式
	 */
	private String batteryBackgroundStyle;

	/**
	 * 电池样式颜色
	 */
	private String batteryCapacityPercentTextColor;

	/**
	 * 时间颜色
	 */
	private String timeTextColor;

	/**
	 * 页码颜色
	 */
	private String pageNumberTextColor;

	/**
	 * 正文字体大小
	 */
	private int contextTextSize;

	/**
	 * 行间距
	 */
	private int contextTextLineHeight;

	/**
	 * 阅读模式:日/夜
	 */
	private boolean isNightOrDay;

	/**
	 * Read by isSetBrightnessBySystem; it sits beside readDisplayBrightness, but nothing in this
	 * class makes one override the other.
	 */
	private boolean isSetBrightnessBySystem;

	/**
	 * 模式:横屏/竖屏
	 */
	private boolean isLandscapeOrPortrait;

	/**
	 * 阅读界面背景
	 */
	private String readStyleColor;
	/**
	 * 繁体/简体
	 */
	private boolean isSimplifiedOtTraditional;

	/**
	 * 阅读亮度
	 */
	private int readDisplayBrightness;

	public String getChapterTitleColor() {
		return chapterTitleColor;
	}

	public void setChapterTitleColor(String chapterTitleColor) {
		this.chapterTitleColor = chapterTitleColor;
	}

	public String getPageBackgroundColor() {
		return pageBackgroundColor;
	}

	public void setPageBackgroundColor(String pageBackgroundColor) {
		this.pageBackgroundColor = pageBackgroundColor;
	}

	public String getContentTextColor() {
		return contentTextColor;
	}

	public void setContentTextColor(String contentTextColor) {
		this.contentTextColor = contentTextColor;
	}

	public String getBatteryBackgroundStyle() {
		return batteryBackgroundStyle;
	}

	public void setBatteryBackgroundStyle(String batteryBackgroundStyle) {
		this.batteryBackgroundStyle = batteryBackgroundStyle;
	}

	public String getBatteryCapacityPercentTextColor() {
		return batteryCapacityPercentTextColor;
	}

	public void setBatteryCapacityPercentTextColor(String batteryCapacityPercentTextColor) {
		this.batteryCapacityPercentTextColor = batteryCapacityPercentTextColor;
	}

	public String getTimeTextColor() {
		return timeTextColor;
	}

	public void setTimeTextColor(String timeTextColor) {
		this.timeTextColor = timeTextColor;
	}

	public String getPageNumberTextColor() {
		return pageNumberTextColor;
	}

	public void setPageNumberTextColor(String pageNumberTextColor) {
		this.pageNumberTextColor = pageNumberTextColor;
	}

	public int getContextTextSize() {
		return contextTextSize;
	}

	/**
	 * The size is stored as given with no bounds check, unlike ReadAttrEntity, which limits
	 * stepping.
	 */
	public void setContextTextSize(int contextTextSize) {
		this.contextTextSize = contextTextSize;
	}

	public int getContextTextLineHeight() {
		return contextTextLineHeight;
	}

	public void setContextTextLineHeight(int contextTextLineHeight) {
		this.contextTextLineHeight = contextTextLineHeight;
	}

	/**
	 * Returns one flag for both modes; which value stands for night is decided by callers, as this
	 * class gives it no meaning.
	 */
	public boolean isNightOrDay() {
		return isNightOrDay;
	}

	/**
	 * The parameter name drops the is prefix while the field keeps it, so the assignment needs no
	 * this qualifier.
	 */
	public void setNightOrDay(boolean nightOrDay) {
		isNightOrDay = nightOrDay;
	}

	/**
	 * Uses the same single-flag form as isNightOrDay: one boolean stands for either orientation.
	 */
	public boolean isLandscapeOrPortrait() {
		return isLandscapeOrPortrait;
	}

	public void setLandscapeOrPortrait(boolean landscapeOrPortrait) {
		isLandscapeOrPortrait = landscapeOrPortrait;
	}

	public String getReadStyleColor() {
		return readStyleColor;
	}

	public void setReadStyleColor(String readStyleColor) {
		this.readStyleColor = readStyleColor;
	}

	/**
	 * One flag for simplified or traditional script; no conversion happens here.
	 */
	public boolean isSimplifiedOtTraditional() {
		return isSimplifiedOtTraditional;
	}

	public void setSimplifiedOtTraditional(boolean simplifiedOtTraditional) {
		isSimplifiedOtTraditional = simplifiedOtTraditional;
	}

	public int getReadDisplayBrightness() {
		return readDisplayBrightness;
	}

	/**
	 * No range is enforced on the brightness value.
	 */
	public void setReadDisplayBrightness(int readDisplayBrightness) {
		this.readDisplayBrightness = readDisplayBrightness;
	}

	public boolean isSetBrightnessBySystem() {
		return isSetBrightnessBySystem;
	}

	/**
	 * The setter name doubles Set because the field itself starts with isSet.
	 */
	public void setSetBrightnessBySystem(boolean setBrightnessBySystem) {
		isSetBrightnessBySystem = setBrightnessBySystem;
	}
}
