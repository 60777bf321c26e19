/*
 * Response model whose payload is a flat list of book summaries. Each summary is a
 * BookTypeItemBean of nine String fields. The item class is an inner class tied to an enclosing
 * BookTypeBean, and its accessors simply read or write fields.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class BookTypeBean extends BaseResponse{

    /**
     * An unwrapped list rather than a Data object. It is null until set, so callers should check
     * it before iterating.
     */
    private List<BookTypeItemBean> data;

    public List<BookTypeItemBean> getData() {
        return data;
    }

    public void setData(List<BookTypeItemBean> data) {
        this.data = data;
    }

    public class BookTypeItemBean{

        private String BookId;

        private String ClassName;

        private String BookCover;

        private String AuthorName;

        /**
         * SeriesStatus is a String, so comparisons need the exact text that was stored.
         */
        private String SeriesStatus;

        /**
         * TotalWords and FavoriteNum are Strings, so any arithmetic or sorting by them needs
         * parsing and handling of null or non-numeric text. Sorted as raw strings, "9" comes after
         * "10".
         */
        private String TotalWords;

        private String BookName;

        private String Describe;

        private String FavoriteNum;

        public String getBookId() {
            return BookId;
        }

        public void setBookId(String bookId) {
            BookId = bookId;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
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

        public String getTotalWords() {
            return TotalWords;
        }

        public void setTotalWords(String totalWords) {
            TotalWords = totalWords;
        }

        public String getBookName() {
            return BookName;
        }

        public void setBookName(String bookName) {
            BookName = bookName;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String describe) {
            Describe = describe;
        }

        public String getFavoriteNum() {
            return FavoriteNum;
        }

        public void setFavoriteNum(String favoriteNum) {
            FavoriteNum = favoriteNum;
        }
    }
}
