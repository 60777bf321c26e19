/*
 * Response model for a single book's ranking view. Its DataBean holds one BookBean describing the
 * book and a list of FansBean entries. BookBean and FansBean are nested inside DataBean rather
 * than the outer class, and all of them are inner classes. Building a BookBean therefore needs a
 * DataBean, which in turn needs a BookRankingBena. Each accessor is a direct field read or write.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class BookRankingBena extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {

        private BookBean Book;
        /**
         * The fan list is null until set, independently of Book.
         */
        private List<FansBean> Fans;

        public BookBean getBook() {
            return Book;
        }

        /**
         * The parameter has the field's own name, so this. is required. A bare Book = Book would
         * assign the parameter to itself and leave the field null.
         */
        public void setBook(BookBean Book) {
            this.Book = Book;
        }

        public List<FansBean> getFans() {
            return Fans;
        }

        public void setFans(List<FansBean> Fans) {
            this.Fans = Fans;
        }

        public class BookBean {

            private String AuthorName;
            private String BookId;
            /**
             * Rankings is an int here and in FansBean, so an unset position reads 0, while TotalPV
             * stays a String.
             */
            private int Rankings;
            private String TotalPV;
            private String BookName;
            private String BookCover;

            public String getAuthorName() {
                return AuthorName;
            }

            public void setAuthorName(String AuthorName) {
                this.AuthorName = AuthorName;
            }

            public String getBookId() {
                return BookId;
            }

            public void setBookId(String BookId) {
                this.BookId = BookId;
            }

            public int getRankings() {
                return Rankings;
            }

            public void setRankings(int Rankings) {
                this.Rankings = Rankings;
            }

            public String getTotalPV() {
                return TotalPV;
            }

            public void setTotalPV(String TotalPV) {
                this.TotalPV = TotalPV;
            }

            public String getBookName() {
                return BookName;
            }

            public void setBookName(String BookName) {
                this.BookName = BookName;
            }

            public String getBookCover() {
                return BookCover;
            }

            public void setBookCover(String BookCover) {
                this.BookCover = BookCover;
            }
        }

        public class FansBean {

            /**
             * Coin is an int here, unlike the String Coin in the bill beans, so it holds a number
             * directly and reads 0 when unset.
             */
            private int Rankings;
            private String Avatar;
            private String NickName;
            private String UserId;
            private int Coin;

            public int getRankings() {
                return Rankings;
            }

            public void setRankings(int Rankings) {
                this.Rankings = Rankings;
            }

            public String getAvatar() {
                return Avatar;
            }

            public void setAvatar(String Avatar) {
                this.Avatar = Avatar;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public int getCoin() {
                return Coin;
            }

            public void setCoin(int Coin) {
                this.Coin = Coin;
            }
        }
    }
}
