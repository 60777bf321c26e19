/*
 * Models a response whose Data payload carries two separate book lists, Editor_books and
 * Good_books, plus a current Class0 name and the id of the next Class0. Both lists hold the same
 * WeekdayDetailBean type, so one renderer can handle either list. Apart from NextClass0Id, which
 * is an int, every value is a String or a list. WeekdayDetailBean and Data are inner classes, so
 * creating them with new needs an enclosing WeekdayBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class WeekdayBean extends BaseResponse {

    /**
     * Null until setData runs; nothing in this class fills it in.
     */
    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Every field is a String that is stored and returned without checks, so null or empty values
     * pass straight through to whoever reads the bean.
     */
    public class WeekdayDetailBean {
        private String BookId;
        private String BookName;
        private String BookCoverBack;
        /**
         * Kept as text like the other fields; a caller that needs a count has to parse it.
         */
        private String TotalWords;
        private String AuthorName;
        private String Note;

        private String SeriesStatusName;
        /**
         * Class0Name and ClassName are independent fields; setting one leaves the other unchanged.
         */
        private String Class0Name;
        private String EditorWord;
        private String BookCover;
        private String ClassName;
        private String AuthorAvatar;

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

        public String getBookCoverBack() {
            return BookCoverBack;
        }

        public void setBookCoverBack(String bookCoverBack) {
            BookCoverBack = bookCoverBack;
        }

        public String getTotalWords() {
            return TotalWords;
        }

        public void setTotalWords(String totalWords) {
            TotalWords = totalWords;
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

        public String getSeriesStatusName() {
            return SeriesStatusName;
        }

        public void setSeriesStatusName(String seriesStatusName) {
            SeriesStatusName = seriesStatusName;
        }

        public String getClass0Name() {
            return Class0Name;
        }

        public void setClass0Name(String class0Name) {
            Class0Name = class0Name;
        }

        public String getEditorWord() {
            return EditorWord;
        }

        public void setEditorWord(String editorWord) {
            EditorWord = editorWord;
        }

        public String getBookCover() {
            return BookCover;
        }

        public void setBookCover(String bookCover) {
            BookCover = bookCover;
        }

        public String getAuthorAvatar() {
            return AuthorAvatar;
        }

        public void setAuthorAvatar(String authorAvatar) {
            AuthorAvatar = authorAvatar;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }
    }

    public class Data {
        /**
         * An int, so it reads 0 when never set, unlike the String and List fields here, which stay
         * null.
         */
        private int NextClass0Id;
        private String CurClass0Name;
        /**
         * The underscore names carry into the accessors (getEditor_books, getGood_books), unlike
         * the camel-case accessors elsewhere in this file.
         */
        private List<WeekdayDetailBean> Editor_books;
        private List<WeekdayDetailBean> Good_books;

        public List<WeekdayDetailBean> getEditor_books() {
            return Editor_books;
        }

        public void setEditor_books(List<WeekdayDetailBean> editorBooks) {
            Editor_books = editorBooks;
        }

        public List<WeekdayDetailBean> getGood_books() {
            return Good_books;
        }

        public void setGood_books(List<WeekdayDetailBean> goodBooks) {
            Good_books = goodBooks;
        }

        public String getCurClass0Name() {
            return CurClass0Name;
        }

        public void setCurClass0Name(String curClass0Name) {
            CurClass0Name = curClass0Name;
        }

        public int getNextClass0Id() {
            return NextClass0Id;
        }

        public void setNextClass0Id(int nextClass0Id) {
            NextClass0Id = nextClass0Id;
        }
    }
}
