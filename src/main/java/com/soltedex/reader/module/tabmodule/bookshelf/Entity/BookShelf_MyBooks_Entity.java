/*
 * Represents one book on the user's shelf, stored in the BookShelf_MyBooks_Entity table. Annotated
 * columns sit next to plain fields for per-list state such as isReading, isInBookShelf, the
 * chapter list and display strings. IsNeedShowNew decides whether the book has news by comparing
 * the stored update time with the last read time, and toString dumps every field for logging.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

@Table(name = "BookShelf_MyBooks_Entity")
public class BookShelf_MyBooks_Entity extends BaseEntity {
    /**
     * String codes for bookState, so comparisons must be string equality, not numeric.
     */
    public static final String BOOK_STATE_SERIAL = "1";
    public static final String BOOK_STATE_FINISH = "2";
    private static final long serialVersionUID = 1L;
    @Column(column = "id")
    public int id;
    @Column(column = "bookId")
    public String bookId;

    @Column(column = "bookName")
    public String bookName;

    @Column(column = "bookCover")
    public String bookCover;

    @Column(column = "ChapterNumber")
    public String ChapterNumber;

    @Column(column = "NewestChapterName")
    public String NewestChapterName;

    @Column(column = "updateTime")
    public String updateTime;

    @Column(column = "unReadChapterNum")
    public String unReadChapterNum;

    @Column(column = "bookState")
    public String bookState;

    @Column(column = "bookIsEunuch")
    public String bookIsEunuch;

    /**
     * IsNeedShowNew compares this directly with the parsed updateTime, so both must be in the same
     * time unit.
     */
    @Column(column = "lastReadTime")
    public long lastReadTime;

    /**
     * Both flags start false on every new instance and are set by whoever builds the shelf list.
     */
    public boolean isReading = false;

    public boolean isInBookShelf = false;
    public String userCurrentReadBookFlag;

    public List<BookChapter_Table> bookChapter;


    public String lastChapterNo;
    public boolean isReadFlag;


    public String isRecentUpdate;
    public String DistanceTime;
    public String FirstChapterId;

    /**
     * Returns true only when updateTime parses as a long strictly greater than lastReadTime. For
     * example, updateTime "1500" with lastReadTime 1200 gives true, and equal values give false. A
     * null or non-numeric updateTime throws NumberFormatException inside the try, and the catch
     * turns that into false.
     */
    public boolean IsNeedShowNew() {
        try {
            long upTime = Long.parseLong(updateTime);
            return upTime > lastReadTime;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        // Covers the annotated columns and also the plain fields such as flags, bookChapter and
        // FirstChapterId; the list prints through its own toString.
        return "BookShelf_MyBooks_Entity{" +
                "id=" + id +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookCover='" + bookCover + '\'' +
                ", ChapterNumber='" + ChapterNumber + '\'' +
                ", NewestChapterName='" + NewestChapterName + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", unReadChapterNum='" + unReadChapterNum + '\'' +
                ", bookState='" + bookState + '\'' +
                ", bookIsEunuch='" + bookIsEunuch + '\'' +
                ", lastReadTime=" + lastReadTime +
                ", isReading=" + isReading +
                ", isInBookShelf=" + isInBookShelf +
                ", userCurrentReadBookFlag='" + userCurrentReadBookFlag + '\'' +
                ", bookChapter=" + bookChapter +
                ", lastChapterNo='" + lastChapterNo + '\'' +
                ", isReadFlag=" + isReadFlag +
                ", isRecentUpdate='" + isRecentUpdate + '\'' +
                ", DistanceTime='" + DistanceTime + '\'' +
                ", FirstChapterId='" + FirstChapterId + '\'' +
                '}';
    }
}
