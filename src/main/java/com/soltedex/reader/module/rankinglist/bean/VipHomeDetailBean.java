/*
 * Holds one book entry for the VIP home lists, extending BaseEntity with an id, name, cover, note,
 * author, view count, word count, series status name, class name and a VIP type. It is a top-level
 * class, unlike the response beans' inner types, so it can be created without an enclosing
 * instance and used in any VipData list typed with it.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 推荐书籍
 */
public class VipHomeDetailBean extends BaseEntity {

    private String BookId;
    private String BookName;
    private String BookCover;
    private String Note;
    /**
     * TotalPV and TotalWords are strings, so parse them before sorting or summing: as text, "900"
     * sorts after "1000".
     */
    private String TotalPV;
    private String AuthorName;
    /**
     * The only int field, so an absent value reads 0, while each string field reads null.
     */
    private int VipType;
    private String SeriesStatusName;
    private String TotalWords;

    private String ClassName;

    public int getVipType() {
        return VipType;
    }

    public void setVipType(int vipType) {
        VipType = vipType;
    }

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

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getTotalPV() {
        return TotalPV;
    }

    public void setTotalPV(String totalPV) {
        TotalPV = totalPV;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getSeriesStatusName() {
        return SeriesStatusName;
    }

    public void setSeriesStatusName(String seriesStatusName) {
        SeriesStatusName = seriesStatusName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getTotalWords() {
        return TotalWords;
    }

    public void setTotalWords(String totalWords) {
        TotalWords = totalWords;
    }
}
