/*
 * Database row describing one paragraph of a chapter in the ParagraphInfo table. It holds the
 * book, volume and chapter ids as separate columns, with the paragraph's position and id.
 */
package com.soltedex.reader.module.read2.bean.db;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 章节段落实体信息（段落内容描述主表）
 */
@Table(name = "ParagraphInfo")
public class ParagraphInfo extends DbEntityBase {

    @Column(column = "bookId")
    public String bookId;

    @Column(column = "volumeId")
    public String volumeId;

    // 章节id
    @Column(column = "chapterId")
    public String chapterId;

    //Paragraph sequence
    // 段落顺序
    @Column(column = "paragraphPosition")
    public String paragraphPosition;

    // 段落id
    @Column(column = "paragraphId")
    public String paragraphId;

    public ParagraphInfo() {
    }

    /**
     * The parameters follow the field order, so callers pass the book, volume and chapter ids
     * before the position and paragraph id.
     */
    public ParagraphInfo(String bookId, String volumeId, String chapterId, String paragraphPosition, String paragraphId) {
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.paragraphPosition = paragraphPosition;
        this.paragraphId = paragraphId;
    }

}
