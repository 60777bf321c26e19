/*
 * Deprecated xUtils-mapped table that records a per-chapter uploaded flag along with the book and
 * volume ids. Because chapterId is the only @Id, the table holds at most one row per chapter id,
 * whatever the book.
 */
package com.soltedex.reader.module.db.table;

import com.soltedex.reader.module.common.entity.BaseTable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "ChapterReadStateTable")
@Deprecated
public class ChapterReadStateTable extends BaseTable {

    /**
     * 章节id
     */
    @Column(column = "chapterId")
    @Id
    public String chapterId;

    /**
     * 书本id
     */
    @Column(column = "bookId")
    public String bookId;

    /**
     * 卷id
     */
    @Column(column = "volumeId")
    public String volumeId;

    @Column(column = "isUploaded")
    public boolean isUploaded;

    public ChapterReadStateTable() {
    }

    /**
     * Leaves isUploaded at the boolean default, false.
     */
    public ChapterReadStateTable(String bookId, String volumeId, String chapterId) {
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterId = chapterId;
    }

    public ChapterReadStateTable(String bookId, String volumeId, String chapterId, boolean isUploaded) {
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.isUploaded = isUploaded;
    }

}
