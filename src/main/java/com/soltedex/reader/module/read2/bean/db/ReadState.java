/*
 * Database row in the ReadState table saving where reading stopped. It records the book, volume
 * and chapter, a page number and the time of the last read record.
 */
package com.soltedex.reader.module.read2.bean.db;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 记录本地的阅读状态，即阅读的书籍，章节
 */
@Table(name = "ReadState")
public class ReadState extends DbEntityBase {

    public ReadState() {
    }

    /**
     * The parameters put chapterName before chapterId, the opposite of the field order, so callers
     * must pass them in this order.
     */
    public ReadState(String bookId, String bookName, String volumeId, String volumeIdName, String chapterName, String chapterId, int page, long lastReadRecordTime) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.volumeId = volumeId;
        this.volumeIdName = volumeIdName;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.page = page;
        this.lastReadRecordTime = lastReadRecordTime;
    }

    @Column(column = "bookId")
    public String bookId;
    @Column(column = "bookName")
    public String bookName;
    @Column(column = "volumeId")
    public String volumeId;
    @Column(column = "volumeIdName")
    public String volumeIdName;
    @Column(column = "chapterId")
    public String chapterId;
    @Column(column = "chapterName")
    public String chapterName;
    /**
     * Starts at 1, so a row built with the no-argument constructor points to the first page.
     */
    @Column(column = "page")
    public int page = 1;
    @Column(column = "lastReadRecordTime")
    public long lastReadRecordTime;
}
