/*
 * Value object for one paragraph's rectangle on a page, given by its top-left and bottom-right
 * corners. It has no setters, so its values never change after construction.
 */
package com.soltedex.reader.module.reader.bean.entity;

import java.io.Serializable;

/**
 * 段落在页面上的区域：左上角 (x1, y1)，右下角 (x2, y2)，以及段落序号
 */

public class AreaCoordinateEntity implements Serializable {

    private int x1;
    private int y1;
    private int x2;
    private int y2;
    /**
     * 段落序号
     */
    private int paragraphNumber;

    /**
     * The corners are stored as given, without ordering or range checks.
     */
    public AreaCoordinateEntity(int x1, int y1, int x2, int y2, int paragraphNumber) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.paragraphNumber = paragraphNumber;
    }

    public int getX1() {
        return x1;
    }

    public int getY1() {
        return y1;
    }

    public int getX2() {
        return x2;
    }

    public int getY2() {
        return y2;
    }

    public int getParagraphNumber() {
        return paragraphNumber;
    }

    @Override
    public String toString() {
        // Prints all five fields, for example AreaCoordinateEntity{x1=0, y1=40, x2=720, y2=96,
        // paragraphNumber=3}.
        return "AreaCoordinateEntity{" +
                "x1=" + x1 +
                ", y1=" + y1 +
                ", x2=" + x2 +
                ", y2=" + y2 +
                ", paragraphNumber=" + paragraphNumber +
                '}';
    }
}
