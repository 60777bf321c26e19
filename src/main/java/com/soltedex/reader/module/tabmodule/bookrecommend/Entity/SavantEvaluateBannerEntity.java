/*
 * Holds one shrine review for a banner. It carries the reviewer's id, name and avatar, the comment
 * id, title and content, and the reviewed book's id, name and cover. It also keeps reply, view and
 * like counts and a star value. Every value is a String behind a plain getter and setter, and
 * nothing is derived or defaulted, so unset fields read back as null.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**--------------------------------------------------------------------------
 * Description :圣殿点评的实体类
 *--------------------------------------------------------------------------*/

public class SavantEvaluateBannerEntity extends BaseEntity {

    private String UserId;
    private String CommentId;
    private String Title;

    private String UserName;
    private String Avatar;
    private String Content;

    private String BookId;
    private String BookName;
    private String BookCover;

    /**
     * The three counts are Strings, so sums or comparisons need parsing. For example, "12" and "3"
     * joined as text give "123", not 15.
     */
    private String NumReplies; //回复量
    private String NumViews; // 浏览量
    private String NumUp;    // 点赞量

    /**
     * StarNum is text here, while SageRCBookEntity keeps it as a float. Converting between the two
     * needs explicit parsing.
     */
    private String StarNum;


    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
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

    public String getNumReplies() {
        return NumReplies;
    }

    public void setNumReplies(String numReplies) {
        NumReplies = numReplies;
    }

    public String getNumViews() {
        return NumViews;
    }

    public void setNumViews(String numViews) {
        NumViews = numViews;
    }

    public String getNumUp() {
        return NumUp;
    }

    public void setNumUp(String numUp) {
        NumUp = numUp;
    }

    public String getStarNum() {
        return StarNum;
    }

    public void setStarNum(String starNum) {
        StarNum = starNum;
    }

    /**
     * Prints under the label OracleRecommendBannerEntity and lists every field except UserId. A
     * null field shows as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "OracleRecommendBannerEntity{" +
                "CommentId='" + CommentId + '\'' +
                ", Title='" + Title + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", Content='" + Content + '\'' +
                ", BookId='" + BookId + '\'' +
                ", BookName='" + BookName + '\'' +
                ", BookCover='" + BookCover + '\'' +
                ", NumReplies='" + NumReplies + '\'' +
                ", NumViews='" + NumViews + '\'' +
                ", NumUp='" + NumUp + '\'' +
                ", StarNum='" + StarNum + '\'' +
                '}';
    }
}
