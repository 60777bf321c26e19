/*
 * Database row that records one chapter a user read: book, volume and chapter ids, the volume and
 * chapter names, and a read time. All columns are public strings with no constructor logic.
 */
package com.soltedex.reader.module.read2.tableModel;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Desc:阅读历史章节记录表
 */
@Table(name = "ChapterReadHistoryInfo")
public class ChapterReadHistoryInfo extends DbEntityBase {
    @Column(column = "bookId")
    public String bookId;

    @Column(column = "volumeId")
    public String volumeId;

    @Column(column = "volumeName")
    public String volumeName;

    @Column(column = "chapterId")
    public String chapterId;

    @Column(column = "chapterName")
    public String chapterName;

    /**
     * The read time is stored as text, and no format is enforced here.
     */
    @Column(column = "readTime")
    public String readTime;
}
