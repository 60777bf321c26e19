/*
 * Response holder for an author's home page. data groups the author's profile, one represented
 * work, and lists of books, book reviews and works. Every nested type is read-only through
 * getters; only the top-level data has a setter. Counters are kept as text, except SeriesStatus,
 * which is an int.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 作者主页
 */
public class AuthorInfoBean extends BaseResponse {

    /**
     * Set as a whole through setData; nested values cannot be changed one by one.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private AuthorInfo AuthorInfo;          // 作者信息
        /**
         * Check getRepresented() for null before reading any of its values.
         */
        private Represented Represented;        // 代表作，可为空
        private List<Book> Books;               // 作品列表
        private List<CommentBook> CommentBook;  // 书评列表
        private List<YsWorks> YsWorks;          // 心作列表

        public AuthorInfo getAuthorInfo() {
            return AuthorInfo;
        }

        public Represented getRepresented() {
            return Represented;
        }

        /**
         * Each list getter returns the stored list itself, so a caller's edits change this object.
         */
        public List<Book> getBooks() {
            return Books;
        }

        public List<CommentBook> getCommentBook() {
            return CommentBook;
        }

        public List<YsWorks> getYsWorks() {
            return YsWorks;
        }
    }

    /**
     * Every counter here is text; parse it before formatting or summing.
     */
    public class AuthorInfo {
        private String AuthorName;
        private String Avatar;
        private String Level;
        private String BookNum;     // 作品数
        private String TotalPv;     // 总阅读
        private String TotalFav;    // 总收藏
        private String TotalSub;    // 总订阅

        public String getAuthorName() {
            return AuthorName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public String getLevel() {
            return Level;
        }

        public String getBookNum() {
            return BookNum;
        }

        public String getTotalPv() {
            return TotalPv;
        }

        public String getTotalFav() {
            return TotalFav;
        }

        public String getTotalSub() {
            return TotalSub;
        }
    }

    /**
     * SeriesStatus 4 shows the finished mark; Status is the text shown as the book type.
     */
    public class Represented {
        private String BookId;
        private String BookName;
        private String BookCover;
        /**
         * Display text for the book type, not a code to compare.
         */
        private String Status;
        /**
         * The only int field in this response, so it is compared numerically, e.g. against 4.
         */
        private int SeriesStatus;
        private String BookViewNums;
        private String TotalWords;
        private String FavNum;

        public String getBookId() {
            return BookId;
        }

        public String getBookName() {
            return BookName;
        }

        public String getBookCover() {
            return BookCover;
        }

        public String getStatus() {
            return Status;
        }

        public int getSeriesStatus() {
            return SeriesStatus;
        }

        public String getBookViewNums() {
            return BookViewNums;
        }

        public String getTotalWords() {
            return TotalWords;
        }

        public String getFavNum() {
            return FavNum;
        }
    }

    /**
     * A shorter book row than Represented: id, name, cover and view count only.
     */
    public class Book {
        private String BookId;
        private String BookName;
        private String BookCover;
        private String BookViewNums;

        public String getBookId() {
            return BookId;
        }

        public String getBookName() {
            return BookName;
        }

        public String getBookCover() {
            return BookCover;
        }

        public String getBookViewNums() {
            return BookViewNums;
        }
    }

    /**
     * StarNum is "0" to "5" and picks the star image.
     */
    public class CommentBook {
        private String CommentId;
        private String Avatar;
        private String UserName;
        private String BookName;
        private String BookCover;
        private String Title;
        private String Content;
        /**
         * Text; parse it to a number before choosing the star image.
         */
        private String StarNum;
        private String NumReplies;
        private String NumUp;
        private String NumViews;

        public String getCommentId() {
            return CommentId;
        }

        public String getAvatar() {
            return Avatar;
        }

        public String getUserName() {
            return UserName;
        }

        public String getBookName() {
            return BookName;
        }

        public String getBookCover() {
            return BookCover;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getStarNum() {
            return StarNum;
        }

        public String getNumReplies() {
            return NumReplies;
        }

        public String getNumUp() {
            return NumUp;
        }

        public String getNumViews() {
            return NumViews;
        }
    }

    /**
     * Each work has its own id in WorksId, plus the name of the book it belongs to.
     */
    public class YsWorks {
        private String WorksId;
        private String Title;
        private String BookName;
        private String Cover;

        public String getWorksId() {
            return WorksId;
        }

        public String getTitle() {
            return Title;
        }

        public String getBookName() {
            return BookName;
        }

        public String getCover() {
            return Cover;
        }
    }
}
