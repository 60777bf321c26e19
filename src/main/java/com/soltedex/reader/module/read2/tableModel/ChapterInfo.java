/*
 * Database row for one stored chapter: its book, volume and chapter ids and names, the path of its
 * local text file, and how many paragraph ids belong to it. NovelDbUtil inserts, counts and
 * deletes these rows by the three ids. Matching rows in ParagraphInfo hold the paragraph ids
 * themselves.
 */
package com.soltedex.reader.module.read2.tableModel;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Desc:章节表：用于存储章节文件路径以及基本相关信息
 */
@Table(name = "ChapterInfo")
public class ChapterInfo extends DbEntityBase {
    @Column(column = "bookId")
    public String bookId;

    @Column(column = "bookName")
    public String bookName;

    @Column(column = "volumeId")
    public String volumeId;

    @Column(column = "volumeName")
    public String volumeName;

    @Column(column = "chapterId")
    public String chapterId;

    @Column(column = "chapterName")
    public String chapterName;

    @Column(column = "chapterFilePath")
    public String chapterFilePath;

    /**
     * This is a boxed Integer, so it can be null on an object built with the empty constructor or
     * loaded from a row that lacks the value.
     */
    @Column(column = "paragraphIdCount")
    public Integer paragraphIdCount;

    /**
     * The empty constructor lets the annotation-driven ORM create an object and then fill its
     * columns by reflection.
     */
    public ChapterInfo() {
    }

    /**
     * The int argument is autoboxed into the Integer column, so objects built here never hold a
     * null count.
     */
    public ChapterInfo(String bookId, String bookName, String volumeId, String volumeName, String chapterId, String chapterName, String chapterFilePath, int paragraphIdCount) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.volumeId = volumeId;
        this.volumeName = volumeName;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterFilePath = chapterFilePath;
        this.paragraphIdCount = paragraphIdCount;
    }
}
