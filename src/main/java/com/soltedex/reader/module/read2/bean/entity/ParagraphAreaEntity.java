/*
 * Holds one area of a paragraph as a start line, an end line and an AreaCoordinateEntity.
 * ParagraphEntity stores these keyed by drawing line index. The no-arg constructor leaves the
 * fields to be filled through setters, and the full constructor sets them in one step.
 */
package com.soltedex.reader.module.read2.bean.entity;

import java.io.Serializable;

/**
 * @function 段落区域实体（起止行及区域坐标）
 */

public class ParagraphAreaEntity implements Serializable {
    private int startLine;
    private int endLine;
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

    public ParagraphAreaEntity() {
    }

    /**
     * The third argument becomes the area's coordinate entity despite its different parameter
     * name. Both line numbers are stored as given, unchecked.
     */
    public ParagraphAreaEntity(int startLine, int endLine, AreaCoordinateEntity tucaoAreaCoordinateEntity) {
        this.startLine = startLine;
        this.endLine = endLine;
        this.areaCoordinateEntity = tucaoAreaCoordinateEntity;
    }

    @Override
    public String toString() {
        return "ParagraphAreaEntity{" +
                "startLine=" + startLine +
                ", endLine=" + endLine +
                ", areaCoordinateEntity=" + areaCoordinateEntity +
                '}';
    }
}
