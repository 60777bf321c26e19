/*
 * Wraps a response whose payload is a plain list of hot book entries, each holding ids, name,
 * cover and two count fields kept as strings. The item type is a non-static inner class, so every
 * item carries a reference to its enclosing SocietyHotBookListBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 书友圈-综合——热门书评
 */
public class SocietyHotBookListBean extends BaseResponse {

    /**
     * Null until setData runs. The list itself is the payload, with no wrapper object around it.
     */
    private List<SocietyHotBookListItemBean> data;

    public List<SocietyHotBookListItemBean> getData() {
        return data;
    }

    public void setData(List<SocietyHotBookListItemBean> data) {
        this.data = data;
    }

    public class SocietyHotBookListItemBean implements Serializable {

        private String BookId;
        private String BookName;
        private String BookCover;
        /**
         * Theme and reply counts are strings, so parse them before comparing or summing: in string
         * order "10" sorts before "9".
         */
        private String BookThemeNums;
        private String BookReplyNums;
        private String AuthorId;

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

        public String getBookThemeNums() {
            return BookThemeNums;
        }

        public void setBookThemeNums(String bookThemeNums) {
            BookThemeNums = bookThemeNums;
        }

        public String getBookReplyNums() {
            return BookReplyNums;
        }

        public void setBookReplyNums(String bookReplyNums) {
            BookReplyNums = bookReplyNums;
        }

        public String getAuthorId() {
            return AuthorId;
        }

        public void setAuthorId(String authorId) {
            AuthorId = authorId;
        }

        /**
         * Builds a debug string from five fields, BookId through BookReplyNums; AuthorId is left
         * out of the output.
         */
        @Override
        public String toString() {
            return "SocietyHotBookListItemBean{" +
                    "BookId='" + BookId + '\'' +
                    ", BookName='" + BookName + '\'' +
                    ", BookCover='" + BookCover + '\'' +
                    ", BookThemeNums='" + BookThemeNums + '\'' +
                    ", BookReplyNums='" + BookReplyNums + '\'' +
                    '}';
        }
    }
}
