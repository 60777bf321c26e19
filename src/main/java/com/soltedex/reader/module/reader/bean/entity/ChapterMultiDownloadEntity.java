/*
 * Describes a batch chapter download for a book, starting from chapterNo, with type and page
 * number. It also has fields for total chapter count and downloaded size; neither constructor sets
 * them.
 */
package com.soltedex.reader.module.reader.bean.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class ChapterMultiDownloadEntity extends BaseEntity {

    public String userId;
    public String bookId;
    public int chapterNo;
    public int type;
    public int pageNo;

    public int totalChapterNo;
    public int downloadSize;

    public ChapterMultiDownloadEntity(String bookId, int chapterNo, int type, int pageNo) {
        this.bookId = bookId;
        this.chapterNo = chapterNo;
        this.type = type;
        this.pageNo = pageNo;
    }

    /**
     * Leaves type and pageNo at 0 and userId null, as Java defaults.
     */
    public ChapterMultiDownloadEntity(String bookId, int chapterNo) {
        this.bookId = bookId;
        this.chapterNo = chapterNo;
    }
}
