/*
 * Stored model of the reader's settings: colors and the battery style as strings, text size, line
 * height and brightness as ints, and night mode, orientation lock, script conversion and system
 * brightness as booleans. The accessors only read and write fields, so they share no logic or
 * state with each other.
 */
package com.soltedex.reader.module.read2.managerModel;

/**
 * Desc:阅读设置存储数据模型
 */

public class ReadSetting {
    /**
     * 章节标题字体颜色
     **/
    private String chapterTitleColor;

    /**
     * 页面背景色
     **/
    private String pageBackgroundColor;

    /**
     * 内容字体颜色
     **/
    private String contentTextColor;

    /**
     * 电池背景样式
     **/
    private String batteryBackgroundStyle;

    /**
     * 电池电量百分比文本颜色
     **/
    private String batteryCapacityPercentTextColor;

    /**
     * 当前时间文本颜色
     **/
    private String timeTextColor;

    /**
     * 当前页/总页码文本颜色
     **/
    private String pageNumberTextColor;

    /**
     * 内容字体大小
     **/
    private int contextTextSize;

    /**
     * 顶部行高和底部行高:行间距
     **/
    private int contextTextLineHeight;

    /**
     * 点亮/关闭夜间模式
     **/
    private boolean isNightOrDay;

    /**
     * 将屏幕方向锁定为横屏/竖屏
     **/
    private boolean isLandscapeOrPortrait;

    /**
     * 当前阅读界面风格对应的颜色值
     **/
    private String readStyleColor;

    /**
     * 简体/繁体转换
     **/
    private boolean isSimplifiedOtTraditional;

    /**
     * 跟随系统/手动设置的阅读界面显示亮度值
     **/
    private int readDisplayBrightness;

    /**
     * 是跟随系统/手动设置阅读界面显示亮度
     **/
    private boolean isSetBrightnessBySystem;

    /**
     * The color strings are never parsed or checked. Whatever format a caller writes is returned
     * unchanged, and a color that was never set returns null.
     */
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

    /**
     * The battery style is a free string like the colors, and nothing limits which values it may
     * hold.
     */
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
     * Text size and line height are plain ints with no range check, and they read as 0 until set.
     * ReadPageAttr holds the same two values under the same names.
     */
    public int getContextTextSize() {
        return contextTextSize;
    }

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
     * The boolean accessors drop the field's is prefix. Under JavaBeans naming the property is
     * therefore nightOrDay, while the field itself is isNightOrDay.
     */
    public boolean isNightOrDay() {
        return isNightOrDay;
    }

    public void setNightOrDay(boolean nightOrDay) {
        isNightOrDay = nightOrDay;
    }

    public boolean isLandscapeOrPortrait() {
        return isLandscapeOrPortrait;
    }

    public void setLandscapeOrPortrait(boolean landscapeOrPortrait) {
        isLandscapeOrPortrait = landscapeOrPortrait;
    }

    /**
     * The read style color is stored apart from the page background and text colors. Setting it
     * leaves those fields unchanged, so callers keep them consistent themselves.
     */
    public String getReadStyleColor() {
        return readStyleColor;
    }

    public void setReadStyleColor(String readStyleColor) {
        this.readStyleColor = readStyleColor;
    }

    public boolean isSimplifiedOtTraditional() {
        return isSimplifiedOtTraditional;
    }

    public void setSimplifiedOtTraditional(boolean simplifiedOtTraditional) {
        isSimplifiedOtTraditional = simplifiedOtTraditional;
    }

    /**
     * The brightness value and the system brightness flag are independent fields. A manual value
     * is kept even while the flag is true, and nothing here chooses between the two.
     */
    public int getReadDisplayBrightness() {
        return readDisplayBrightness;
    }

    public void setReadDisplayBrightness(int readDisplayBrightness) {
        this.readDisplayBrightness = readDisplayBrightness;
    }

    public boolean isSetBrightnessBySystem() {
        return isSetBrightnessBySystem;
    }

    /**
     * The doubled Set comes from the JavaBeans rule applied to the field isSetBrightnessBySystem,
     * whose property name is setBrightnessBySystem.
     */
    public void setSetBrightnessBySystem(boolean setBrightnessBySystem) {
        isSetBrightnessBySystem = setBrightnessBySystem;
    }
}
