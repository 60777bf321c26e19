/*
 * Holds one book row of a review star list: book id, cover, star value, comment id and book name.
 * All values are Strings behind plain getters and setters, and unset fields read back as null.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**--------------------------------------------------------------------------
 * Description : 书评星级列表项的实体类
 *--------------------------------------------------------------------------*/

public class SimpleBookReviewEntity extends BaseEntity {

    private String BookId;
    private String BookCover;
    /**
     * The star value is text here, so display or comparison code must parse it. For example, "4.5"
     * needs Float.parseFloat before any numeric use.
     */
    private String StarNum;
    private String CommentId;
    private String BookName;

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getBookCover() {
        return BookCover;
    }

    public void setBookCover(String bookCover) {
        BookCover = bookCover;
    }

    public String getStarNum() {
        return StarNum;
    }

    public void setStarNum(String starNum) {
        StarNum = starNum;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }
}
