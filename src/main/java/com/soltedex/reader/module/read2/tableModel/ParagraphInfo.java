/*
 * Database row that links one paragraph id to its position within a chapter identified by book,
 * volume and chapter ids. NovelDbUtil.saveParagraph writes one row per paragraph, in list order.
 */
package com.soltedex.reader.module.read2.tableModel;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Desc:段落表：用于存储段落对应的Id以及所在的位置(按照段落在章节中的位置存储)---一个章节对应多个段落
 */
@Table(name = "ParagraphInfo")
public class ParagraphInfo extends DbEntityBase {
    @Column(column = "bookId")
    public String bookId;

    @Column(column = "volumeId")
    public String volumeId;

    @Column(column = "chapterId")
    public String chapterId;

    /**
     * The position is stored as text. saveParagraph writes 1-based indices such as "1", "2", …,
     * "10", so any ordering on this column compares strings, not numbers.
     */
    @Column(column = "paragraphPosition")
    public String paragraphPosition;

    @Column(column = "paragraphId")
    public String paragraphId;

    public ParagraphInfo() {
    }

    /**
     * The constructor copies the five values as given and does not check them.
     */
    public ParagraphInfo(String bookId, String volumeId, String chapterId, String paragraphPosition, String paragraphId) {
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.paragraphPosition = paragraphPosition;
        this.paragraphId = paragraphId;
    }
}
