/*
 * Holds one book's reading state as public fields: identity and cover, author data, serial state,
 * shelf membership, last read chapter index and offline-downloaded chapters. bookState takes
 * BOOK_STATE_SERIAL or BOOK_STATE_FINISH.
 */
package com.soltedex.reader.module.reader.bean.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.db.table.ChapterTable;

import java.util.List;

public class BookReadModel extends BaseEntity {

    public String bookId;
    public String bookName;
    public String bookCover;
    public String NewestChapterName;
    public int bookState;
    public long updateTime;
    public String lastReadTime;
    public String AuthorId;
    public String AuthorName;
    public String AuthorAvatar;
    /**
     * Starts false, so a new model counts as off the shelf until set.
     */
    public boolean isInBookShelf = false;
    public boolean isShort;//是否是短篇
    public boolean isEunuch;//长篇中是否是太监文
    public int readChapterIndex;
    public List<ChapterTable> chapters;//离线下载的章节
    public int ChapterNumber;

    public static final int BOOK_STATE_SERIAL = 1; // 连载
    public static final int BOOK_STATE_FINISH = 2; // 完本
}
