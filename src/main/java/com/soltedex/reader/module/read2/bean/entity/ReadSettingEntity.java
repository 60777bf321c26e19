/*
 * Holds the reader's display state as private fields with plain getters and setters. It covers
 * colours for title, background, text, battery, time and page number, kept as strings, along with
 * text size, line spacing, a colour scheme and brightness. Four two-way switches cover night or
 * day, orientation, simplified or traditional script, and following the system brightness. No
 * setter validates or converts its value.
 */
package com.soltedex.reader.module.read2.bean.entity;

import java.io.Serializable;

/**
 * @function 阅读器状态实体
 */

public class ReadSettingEntity implements Serializable {


    /**
     * 章节标题颜色
     */
    private String chapterTitleColor;
    /**
     * 阅读背景色
     */
    private String pageBackgroundColor;
    /**
     * 阅读文字颜色
     */
    private String contentTextColor;
    /**
     * 电池背景风格
     */
    private String batteryBackgroundStyle;
    /**
     * 电池百分比颜色
     */
    private String batteryCapacityPercentTextColor;
    /**
     * 阅读器底部时间的颜色
     */
    private String timeTextColor;
    /**
     * 阅读器中页码的颜色
     */
    private String pageNumberTextColor;
    /**
     * 字体大小
     */
    private int contextTextSize;
    /**
     * 间距 = 行距
     */
    private int contextTextLineHeight;
    /**
     * 夜间还是白天模式
     */
    private boolean isNightOrDay;
    /**
     * 横屏还是竖屏
     */
    private boolean isLandscapeOrPortrait;
    /**
     * 阅读样式色系
     */
    private String readStyleColor;
    /**
     * 简体还是繁体
     */
    private boolean isSimplifiedOtTraditional;
    /**
     * 阅读页面亮度
     */
    private int readDisplayBrightness;
    /**
     * 是否跟随系统设置屏幕亮度
     */
    private boolean isSetBrightnessBySystem;

    public String getChapterTitleColor() {
        return chapterTitleColor;
    }

    public void setChapterTitleColor(String chapterTitleColor) {
        this.chapterTitleColor = chapterTitleColor;
    }

    /**
     * Colour strings are stored exactly as given; their format is not checked here.
     */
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

    /**
     * Text size is stored as given, with no unit or limit here; the 12 to 28 limits live in
     * ReadAttrEntity.
     */
    public int getContextTextSize() {
        return contextTextSize;
    }

    public void setContextTextSize(int contextTextSize) {
        this.contextTextSize = contextTextSize;
    }

    /**
     * Per the field note, spacing and line height are one value, so this class has no separate
     * spacing setting.
     */
    public int getContextTextLineHeight() {
        return contextTextLineHeight;
    }

    public void setContextTextLineHeight(int contextTextLineHeight) {
        this.contextTextLineHeight = contextTextLineHeight;
    }

    /**
     * Each boolean stands for a pair of modes named in its field, and nothing here says which mode
     * true means. Readers and writers have to agree on it.
     */
    public boolean isNightOrDay() {
        return isNightOrDay;
    }

    /**
     * Writes isNightOrDay; the setter name drops the "is" prefix.
     */
    public void setNightOrDay(boolean nightOrDay) {
        isNightOrDay = nightOrDay;
    }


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
     * Reads the simplified-or-traditional flag under its field's own spelling.
     */
    public boolean isSimplifiedOtTraditional() {
        return isSimplifiedOtTraditional;
    }

    public void setSimplifiedOtTraditional(boolean simplifiedOtTraditional) {
        this.isSimplifiedOtTraditional = simplifiedOtTraditional;
    }

    public int getReadDisplayBrightness() {
        return readDisplayBrightness;
    }

    /**
     * Brightness is stored without a range check.
     */
    public void setReadDisplayBrightness(int readDisplayBrightness) {
        this.readDisplayBrightness = readDisplayBrightness;
    }

    public boolean isSetBrightnessBySystem() {
        return isSetBrightnessBySystem;
    }

    /**
     * The getter keeps the field name, while the setter repeats "Set" and becomes
     * setSetBrightnessBySystem.
     */
    public void setSetBrightnessBySystem(boolean setBrightnessBySystem) {
        isSetBrightnessBySystem = setBrightnessBySystem;
    }
}
