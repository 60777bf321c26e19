/*
 * Carries a list of ranking entries. Each entry mixes book fields, author fields and reward-style
 * fields (a total, a cash amount, a time and a note) in one flat record. Almost every value is a
 * String, so callers parse any number they sort or add. UserId is the exception: it is an int and
 * defaults to 0. RankingItemBean is a non-static inner class and is reached only through the list.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class RankingListBean extends BaseResponse{

    /**
     * Stays null until setData is called; getData returns this same reference.
     */
    private List<RankingItemBean> data;

    public List<RankingItemBean> getData() {
        return data;
    }

    public void setData(List<RankingItemBean> data) {
        this.data = data;
    }

    public class RankingItemBean {

        /**
         * Fields without Javadoc carry no conversion; each accessor below reads or writes exactly
         * one field.
         */
        private String BookId;
        private String BookName;
        private String BookCover;//书籍封面
        private String BookClass;//分类(可以不用传)
        private String TotalWords;
        /**
         * 留言
         */
        private String Note;
        /**
         * 书籍作者（如果有pen name 显示pen name，没有则显示昵称）
         */
        private String AuthorName;
        /**
         * 书籍被打赏之和
         */
        private String TotalNum;//知币
        /**
         * 昵称
         */
        private String Value;
        /**
         * 头像
         */
        private String Avatar;//书主头像
        /**
         * 打赏的时间
         */
        private String CreateTime;
        /**
         * 头像
         */
        private String AuthorAvatar;
        /**
         * 用户id
         */
        private String AuthorId;
        /**
         * 用户id
         */
        private int UserId;
        /**
         * 打赏的知币数
         */
        private String Cash;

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

        public String getBookClass() {
            return BookClass;
        }

        public void setBookClass(String bookClass) {
            BookClass = bookClass;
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

        public String getAuthorName() {
            return AuthorName;
        }

        public void setAuthorName(String authorName) {
            AuthorName = authorName;
        }

        /**
         * A String, so summing or ranking by it needs parsing; for example, as text "100" sorts
         * before "20".
         */
        public String getTotalNum() {
            return TotalNum;
        }

        public void setTotalNum(String totalNum) {
            TotalNum = totalNum;
        }

        /**
         * Kept apart from AuthorName and AuthorId; nothing here derives one from another.
         */
        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getAuthorAvatar() {
            return AuthorAvatar;
        }

        public void setAuthorAvatar(String authorAvatar) {
            AuthorAvatar = authorAvatar;
        }

        /**
         * The author id is a String while the user id is an int, so compare the two with care.
         */
        public String getAuthorId() {
            return AuthorId;
        }

        public void setAuthorId(String authorId) {
            AuthorId = authorId;
        }

        /**
         * Returns 0 when the value was never set, which cannot be told apart from a real id of 0.
         */
        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        /**
         * Another String amount, independent of TotalNum; setting one never changes the other.
         */
        public String getCash() {
            return Cash;
        }

        public void setCash(String cash) {
            Cash = cash;
        }
    }

}
