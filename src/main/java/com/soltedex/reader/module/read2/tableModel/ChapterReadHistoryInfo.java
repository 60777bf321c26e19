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

    /**
     * Private fields with no accessors can be reached only through reflection, such as the
     * annotation-driven column mapping.
     */
    @Column(column = "chapterId")
    private String chapterId;

    @Column(column = "chapterName")
    private String chapterName;

    @Column(column = "readTime")
    private String readTime;
}
