/*
 * Plain holder for the reading page layout: background color, content text color, text size and
 * line spacing, each kept as an int. The getter and setter pairs copy values in and out with no
 * checks or conversion.
 */
package com.soltedex.reader.module.read2.managerModel;

/**
 * Desc:设置阅读界面布局属性
 */

public class ReadPageAttr {
    /**
     * 页面背景色
     **/
    private int pageBackgroundColor;

    /**
     * 内容字体颜色
     **/
    private int contentTextColor;

    /**
     * 内容字体大小
     **/
    private int contextTextSize;

    /**
     * 顶部行高和底部行高:行间距
     **/
    private int contextTextLineHeight;

    /**
     * None of these ints is initialised, so an attribute that was never set reads as 0. No range
     * is enforced on any of them.
     */
    public int getPageBackgroundColor() {
        return pageBackgroundColor;
    }

    public void setPageBackgroundColor(int pageBackgroundColor) {
        this.pageBackgroundColor = pageBackgroundColor;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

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
}
