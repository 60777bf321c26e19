/*
 * Records where a paragraph sits on a page: its first and last line on the page, plus a coordinate
 * entity for its position. It is a plain serializable holder with a no-argument constructor and
 * setters, or a constructor that sets all three.
 */
package com.soltedex.reader.module.reader.bean.entity;

import java.io.Serializable;

/**
 * 段落分栏分类
 */

public class ParagraphAreaEntity implements Serializable {

    /**
     * 段落开始在Page的第几行
     */
    private int startLine;
    /**
     * 段落结束在Page的第几行
     */
    private int endLine;
    /**
     * 段落定位
     */
    private AreaCoordinateEntity areaCoordinateEntity;

    public int getStartLine() {
        return startLine;
    }

    public void setStartLine(int startLine) {
        this.startLine = startLine;
    }

    public int getEndLine() {
        return endLine;
    }

    public void setEndLine(int endLine) {
        this.endLine = endLine;
    }

    public AreaCoordinateEntity getAreaCoordinateEntity() {
        return areaCoordinateEntity;
    }

    public void setAreaCoordinateEntity(AreaCoordinateEntity areaCoordinateEntity) {
        this.areaCoordinateEntity = areaCoordinateEntity;
    }

    /**
     * Leaves both lines at 0 and the coordinates null until the setters run.
     */
    public ParagraphAreaEntity() {

    }

    /**
     * Nothing checks that startLine is not after endLine.
     */
    public ParagraphAreaEntity(int startLine, int endLine, AreaCoordinateEntity areaCoordinateEntity) {
        this.startLine = startLine;
        this.endLine = endLine;
        this.areaCoordinateEntity = areaCoordinateEntity;
    }

    /**
     * Includes areaCoordinateEntity through its own toString, or "null" when unset.
     */
    @Override
    public String toString() {
        return "ParagraphAreaEntity{" +
                "startLine=" + startLine +
                ", endLine=" + endLine +
                ", areaCoordinateEntity=" + areaCoordinateEntity +
                '}';
    }
}
