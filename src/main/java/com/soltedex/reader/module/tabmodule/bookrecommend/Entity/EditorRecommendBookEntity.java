/*
 * Holds one editor-picked book with its id, name, cover, author and note. It exposes a single view
 * count that picks between two stored count fields.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import android.text.TextUtils;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * description:精选书籍
 */

public class EditorRecommendBookEntity extends BaseEntity {

    /**
     * TotalPV and BookViewNums have no setters in this class.
     */
    private String BookId;
    private String BookName;
    private String BookCover;
    private String AuthorName;
    private String Note; //小编点评
    private String TotalPV;  //阅读量
    private String BookViewNums; //阅读量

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

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    /**
     * BookViewNums wins whenever it is non-empty, and TotalPV is the fallback. For example,
     * BookViewNums "" with TotalPV "350" gives "350", and both null gives "0".
     */
    public String getBookPV() {
        if (!TextUtils.isEmpty(BookViewNums))
            return BookViewNums;
        else if (!TextUtils.isEmpty(TotalPV))
            return TotalPV;
        else {
            return "0";
        }
    }
}
