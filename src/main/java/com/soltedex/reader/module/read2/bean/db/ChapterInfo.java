/*
 * Database row for one locally stored chapter, used with xUtils DbUtils. Each public field maps
 * through @Column to a column of the same name in the ChapterInfo table.
 */
package com.soltedex.reader.module.read2.bean.db;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Obtain local Table chapterinfo information, namely the chapter name, chapter file path
 * 获取本地的章节信息，即章节名称，章节文件路径
 */
@Table(name = "ChapterInfo")
public class ChapterInfo extends DbEntityBase{

    /**
     * xUtils creates rows through a no-argument constructor when reading from the database.
     */
    public ChapterInfo() {
    }

    /**
     * Fills all eight columns; the int paragraphIdCount is boxed into the Integer field.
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
     * Boxed so that a row built with the no-argument constructor holds null here rather than 0.
     */
    @Column(column = "paragraphIdCount")
    public Integer paragraphIdCount;
}
