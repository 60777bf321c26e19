/*
 * Response model whose Data wraps a books list of GenderClassItemBean entries, each holding nine
 * String fields about one book. Both nested types are inner classes, so items exist only with an
 * enclosing GenderClassBean. Their accessors read or write fields without any conversion.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class GenderClassBean extends BaseResponse{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{

        /**
         * The field is lowercase books, unlike the capitalized fields elsewhere in this package.
         * Any reflection-based binding sees this exact spelling, so renaming the field changes the
         * name such binding looks for.
         */
        private List<GenderClassItemBean> books;

        public List<GenderClassItemBean> getBooks() {
            return books;
        }

        public void setBooks(List<GenderClassItemBean> books) {
            this.books = books;
        }
    }

    public class GenderClassItemBean{

        private String BookId;
        private String BookName;
        private String AuthorName;
        private String Note;
        /**
         * TotalWords is a String, so word counts need parsing before any arithmetic or numeric
         * sorting.
         */
        private String TotalWords;
        /**
         * Class0Name and ClassName are separate fields, and nothing here relates them or derives
         * one from the other.
         */
        private String Class0Name;
        private String ClassName;
        private String BookCover;
        /**
         * Only a name string is stored here, and no code in this class converts between it and any
         * status code.
         */
        private String SeriesStatusName;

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

        public String getClass0Name() {
            return Class0Name;
        }

        public void setClass0Name(String class0Name) {
            Class0Name = class0Name;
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

        public String getSeriesStatusName() {
            return SeriesStatusName;
        }

        public void setSeriesStatusName(String seriesStatusName) {
            SeriesStatusName = seriesStatusName;
        }
    }
}
