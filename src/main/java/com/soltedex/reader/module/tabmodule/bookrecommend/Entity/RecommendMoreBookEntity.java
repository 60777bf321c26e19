/*
 * Holds one book of an extended book list: id, name, cover, class, author, series status,
 * description and total words. Every value is a String behind a plain getter and setter, with no
 * defaults. Any field never set reads back as null, so callers must handle that before display.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**--------------------------------------------------------------------------
 * Description :  包括字段的更多的书籍列表
 *--------------------------------------------------------------------------*/

public class RecommendMoreBookEntity extends BaseEntity {

    private String BookId;
    private String BookName;
    private String BookCover;
    private String BookClass;
    private String AuthorName;
    /**
     * The series status is kept as text, so any comparison against status codes is done by callers
     * as strings.
     */
    private String SeriesStatus;
    /**
     * The description is stored as given, with no length limit or trimming.
     */
    private String Describe;
    /**
     * The word total is a String, so formatting or arithmetic needs parsing first.
     */
    private String TotalWords;

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getBookCover() {
        return BookCover;
    }

    public void setBookCover(String bookCover) {
        BookCover = bookCover;
    }

    public String getBookClass() {
        return BookClass;
    }

    public void setBookClass(String bookClass) {
        BookClass = bookClass;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getSeriesStatus() {
        return SeriesStatus;
    }

    public void setSeriesStatus(String seriesStatus) {
        SeriesStatus = seriesStatus;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getTotalWords() {
        return TotalWords;
    }

    public void setTotalWords(String totalWords) {
        TotalWords = totalWords;
    }
}
