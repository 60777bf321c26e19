/*
 * Database row linking a chapter key and a paragraph position to a paragraph id, stored by xUtils
 * in the ParagraphIds table. The public fields are the columns, and the getters and setters read
 * and write those same fields.
 */
package com.soltedex.reader.module.read2.bean.db;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 所有章节的段落id信息保存表，包括章节，段落顺序，段落id
 */
@Table(name = "ParagraphIds")
public class ParagraphId extends DbEntityBase {

    @Column(column = "chapterKey")
    public String chapterKey;
    /**
     * Stored as text, so any ordering by this column is by string and puts "10" before "2".
     */
    @Column(column = "paragraphPosition")
    public String paragraphPosition;
    @Column(column = "paragraphId")
    public String paragraphId;

    /**
     * Needed by xUtils to create instances when reading rows.
     */
    public ParagraphId() {
    }

    public ParagraphId(String chapterKey, String paragraphPosition, String paragraphId) {
        this.chapterKey = chapterKey;
        this.paragraphPosition = paragraphPosition;
        this.paragraphId = paragraphId;
    }

    public String getChapterKey() {
        return chapterKey;
    }

    public void setChapterKey(String chapterKey) {
        this.chapterKey = chapterKey;
    }

    public String getParagraphPosition() {
        return paragraphPosition;
    }

    public void setParagraphPosition(String paragraphPosition) {
        this.paragraphPosition = paragraphPosition;
    }

    public String getParagraphId() {
        return paragraphId;
    }

    public void setParagraphId(String paragraphId) {
        this.paragraphId = paragraphId;
    }
}
