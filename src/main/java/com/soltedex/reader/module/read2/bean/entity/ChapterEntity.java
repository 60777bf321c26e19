/*
 * Describes one chapter with its book and volume ids and names, the chapter id and name, and a
 * list of section strings, all as public fields.
 */
package com.soltedex.reader.module.read2.bean.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类描述：章节实体类
 */
public class ChapterEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bookId;
    public String bookName;
    public String volumeId;
    public String volumeName;
    /**
     * 章节id
     */
    public String chapterId;
    /**
     * 章节名称
     */
    public String chapterName;
    /**
     * 章节节段信息
     */
    public ArrayList<String> sections;

    /**
     * Keeps the given sections list by reference, so later changes the caller makes to that list
     * are visible through this object.
     */
    public ChapterEntity(String bookId, String bookName, String volumeId, String volumeName, String chapterId, String chapterName, ArrayList<String> sections) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.volumeId = volumeId;
        this.volumeName = volumeName;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.sections = sections;
    }

    /**
     * Prints every id and name but leaves out sections, so the string does not grow with the
     * number of sections.
     */
    @Override
    public String toString() {
        return "ChapterEntity{" +
                "bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", volumeId='" + volumeId + '\'' +
                ", volumeName='" + volumeName + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", chapterName='" + chapterName + '\'' +
                '}';
    }
}
