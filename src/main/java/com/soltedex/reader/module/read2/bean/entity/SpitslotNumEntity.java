/*
 * Holds the text of one paragraph's tucao count, a Rect to draw it in and a Rect that takes
 * touches. ParagraphEntity keeps one per paragraph through setSpitspotNumEntity.
 */
package com.soltedex.reader.module.read2.bean.entity;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * @function 吐槽数实体
 */

public class SpitslotNumEntity implements Serializable {
    /**
     * 吐槽数下标 显示
     */
    private String spitsText;
    /**
     * 吐槽数绘制区域
     */
    private Rect drawArea;
    /**
     * 吐槽数点击区域
     */
    private Rect touchArea;

    public String getSpitsText() {
        return spitsText;
    }

    public void setSpitsText(String spitsText) {
        this.spitsText = spitsText;
    }

    public Rect getDrawArea() {
        return drawArea;
    }

    public void setDrawArea(Rect drawArea) {
        this.drawArea = drawArea;
    }

    public Rect getTouchArea() {
        return touchArea;
    }

    public void setTouchArea(Rect touchArea) {
        this.touchArea = touchArea;
    }

    @Override
    public String toString() {
        return "SpitslotNumEntity{" +
                "spitsText='" + spitsText + '\'' +
                ", drawArea=" + drawArea +
                ", touchArea=" + touchArea +
                '}';
    }

    /**
     * Leaves the text and both Rects null until the setters run.
     */
    public SpitslotNumEntity() {
    }

    /**
     * Keeps both Rects by reference. Rect is mutable, so later changes to the caller's Rect also
     * move the stored area.
     */
    public SpitslotNumEntity(String spitsText, Rect drawArea, Rect touchArea) {
        this.spitsText = spitsText;
        this.drawArea = drawArea;
        this.touchArea = touchArea;
    }
}
