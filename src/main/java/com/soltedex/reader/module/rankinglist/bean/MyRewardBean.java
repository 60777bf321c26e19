/*
 * Carries a list of per-book records, each with the book's id, name, author, cover, word count, a
 * note and a coin amount. Coin is the only field held as an int, and every other value is a
 * String. DataBean is a non-static inner class, so it is tied to an enclosing MyRewardBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class MyRewardBean extends BaseResponse {

    /**
     * Stays null until setData is called; the getter returns this same reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public class DataBean {
        private String BookId;
        private String BookName;
        private String AuthorName;
        private String BookCover;
        private String TotalWords;
        private String Note;
        /**
         * Defaults to 0 when unset, so a missing amount reads the same as an explicit zero.
         */
        private int Coin;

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

        public String getAuthorName() {
            return AuthorName;
        }

        public void setAuthorName(String authorName) {
            AuthorName = authorName;
        }

        public String getBookCover() {
            return BookCover;
        }

        public void setBookCover(String bookCover) {
            BookCover = bookCover;
        }

        public String getTotalWords() {
            return TotalWords;
        }

        public void setTotalWords(String totalWords) {
            TotalWords = totalWords;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        public int getCoin() {
            return Coin;
        }

        public void setCoin(int coin) {
            Coin = coin;
        }
    }
}
