/*
 * Database row recording that a chapter was read, mapped by xUtils into the ChapterReadHistoryInfo
 * table with each field in a same-named column.
 */
package com.soltedex.reader.module.read2.bean.db;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 章节阅读历史表
 */
@Table(name = "ChapterReadHistoryInfo")
public class ChapterReadHistoryInfo extends DbEntityBase {

    @Column(column = "chapterId")
    public String chapterId;
    /**
     * Stored as text; this class fixes no time format.
     */
    @Column(column = "readTime")
    public String readTime;
    @Column(column = "chapterName")
    public String chapterName;

    @Column(column = "bookId")
    public String bookId;
    @Column(column = "volumeName")
    public String volumeName;
    @Column(column = "volumeId")
    public String volumeId;
}
