/*
 * Holds the page colours, text size and line height used when drawing, plus fixed defaults and
 * limits for text size, margins and divider height. Text size moves in steps of 2 between 12 and
 * 28. The isCan checks decide whether a step is allowed, and the step methods change the value
 * without checking.
 */
package com.soltedex.reader.module.read2.bean.entity;

import java.io.Serializable;

/**
 * @function 主题实体类（有主题就有背景色和文字颜色）
 */
public class ReadAttrEntity implements Serializable {
    /**
     * 默认的文字大小
     */
    public static final int DEFAULT_TEXTSIZE_SP = 16;
    /**
     * 最小字体大小
     */
    public static final int MIN_TEXTSIZE_SP = 12;
    /**
     * 最大字体
     */
    public static final int MAX_TEXTSIZE_SP = 28;
    /**
     * 默认的页边距（左右上下）,dp格式
     */
    public static final int DEFAULT_MARGIN_LEFT_DP = 19;
    public static final int DEFAULT_MARGIN_RIGHT_DP = 19;
    public static final int DEFAULT_MARGIN_TOP_DP = 13;
    public static final int DEFAULT_MARGIN_BOTTOM_DP = 22;
    /**
     * 默认的分割线高度,dp格式
     */
    public static final int DEFAULT_DIVIDE_DP = 14;
    /**
     * 文字大小每次调整的大小
     */
    public static final int TEXTSIZE_CHANGE_AMPLITUDE = 2;

    private int bgColor;
    private int textColor;
    private int textSize;
    private int lineHeight;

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
        return "ReadAttrEntity{" +
                "bgColor=" + bgColor +
                ", textColor=" + textColor +
                ", textSize=" + textSize +
                ", lineHeight=" + lineHeight +
                '}';
    }

    /**
     * Leaves every field at 0 until the setters are called.
     */
    public ReadAttrEntity() {
    }

    public ReadAttrEntity(int bgColor, int textColor, int textSize, int lineHeight) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.lineHeight = lineHeight;
    }

    /**
     * lineHeight is not set here and stays 0.
     */
    public ReadAttrEntity(int bgColor, int textColor, int textSize) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    /**
     * @function 文字能不能变小
     */
    public boolean isCanDecreaseTextSize() {
        if (textSize <= MIN_TEXTSIZE_SP) {
            return false;
        }
        return true;
    }

    /**
     * @return 文字能不能变大
     */
    public boolean isCanIncreaseTextSize() {
        if (textSize >= MAX_TEXTSIZE_SP) {
            return false;
        }
        return true;
    }

    /**
     * 减少字号
     */
    public void decreaseTextSize() {
        // Steps down by 2 with no bound check, so call isCanDecreaseTextSize first. From 16, two
        // steps reach 12.
        textSize -= TEXTSIZE_CHANGE_AMPLITUDE;
    }

    /**
     * 增加字号
     */
    public void increaseTextSize() {
        // Steps up by 2 with no bound check, so call isCanIncreaseTextSize first.
        textSize += TEXTSIZE_CHANGE_AMPLITUDE;
    }
}
