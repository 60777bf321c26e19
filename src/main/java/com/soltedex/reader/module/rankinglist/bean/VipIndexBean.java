/*
 * Models a response that extends BaseResponse and adds one data payload: a Data object wrapping a
 * list of VipIndexItemBean book entries. Callers go through getData().getBooks() and then read
 * each item's fields. Every item field, TotalWords included, is a String, so any numeric use needs
 * parsing by the caller. Data and VipIndexItemBean are inner (non-static) classes, so creating one
 * directly with new needs an enclosing VipIndexBean instance.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class VipIndexBean extends BaseResponse {
    /**
     * Null until setData is called, and getData returns it as is, so callers must check for null
     * before reaching the book list.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each field keeps a capitalized name while its accessors use the camel-case form, for example
     * the field BookId behind getBookId and setBookId; a rename has to keep the pair in step by
     * hand.
     */
    public class VipIndexItemBean {
        private String BookId;
        private String BookName;
        private String BookCover;
        private String AuthorName;

        //连载状态
        private String SeriesStatus;
        //连载状态名称
        private String SeriesStatusName;

        private String Note;
        /**
         * Word count kept as text rather than a number; nothing here parses or checks it.
         */
        private String TotalWords;
        private String GenderChannel;
        private String NowBookClassId0;
        private String ClassName;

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

        public String getSeriesStatus() {
            return SeriesStatus;
        }

        public void setSeriesStatus(String seriesStatus) {
            SeriesStatus = seriesStatus;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        public String getTotalWords() {
            return TotalWords;
        }

        public void setTotalWords(String totalWords) {
            TotalWords = totalWords;
        }

        public String getGenderChannel() {
            return GenderChannel;
        }

        public void setGenderChannel(String genderChannel) {
            GenderChannel = genderChannel;
        }

        public String getNowBookClassId0() {
            return NowBookClassId0;
        }

        public void setNowBookClassId0(String nowBookClassId0) {
            NowBookClassId0 = nowBookClassId0;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getSeriesStatusName() {
            return SeriesStatusName;
        }

        public void setSeriesStatusName(String seriesStatusName) {
            SeriesStatusName = seriesStatusName;
        }
    }

    public class Data {
        /**
         * Stored and returned by reference with no copy, so changes to a list passed in or handed
         * out show up here; it is null when never set.
         */
        private List<VipIndexItemBean> Books;

        public List<VipIndexItemBean> getBooks() {
            return Books;
        }

        public void setBooks(List<VipIndexItemBean> books) {
            Books = books;
        }
    }
}
