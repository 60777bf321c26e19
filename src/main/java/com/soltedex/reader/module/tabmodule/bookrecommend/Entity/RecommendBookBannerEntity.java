/*
 * Holds one recommended book for banners and lists. Most values are Strings behind getters and
 * setters. getBookPV and setBookPV form a view count derived from two stored fields. Four
 * lowercase public fields sit beside the private ones, and none of this class's methods read or
 * write them.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import android.text.TextUtils;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**--------------------------------------------------------------------------
 * Description :书籍横幅banner
 *--------------------------------------------------------------------------*/

public class RecommendBookBannerEntity extends BaseEntity {

    private String BookId;
    private String BookName;
    private String BookCover;
    /**
     * BookViewNums and TotalPV both hold view counts. getBookPV reads BookViewNums first, so
     * whenever BookViewNums is non-empty, TotalPV is not shown there.
     */
    private String BookViewNums;
    private String TotalPV;
    private String UserName;

    private String GenderChannel;
    private String Class0Name;
    private String WeekPV;
    private String Note;

    private String AuthorName;
    private String ClassName;
    private String TotalWords;
    private String SeriesStatusName;
    /**
     * The time is a boxed Long, so getTime returns null when it was never set.
     */
    private Long Time;
    private int VipType;


    /**
     * These public fields are separate from BookCover, BookName, TotalPV and VipType. Writing one
     * does not change what the matching getter returns.
     */
    public String cover;
    public String bookName;
    public String totalPV;
    public int vipType;

    public int getVipType() {
        return VipType;
    }

    public void setVipType(int vipType) {
        VipType = vipType;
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

    public String getBookPV() { //优先取BookViewNums，其次TotalPV，都为空时返回"0"
        // For example, BookViewNums "1200" gives "1200". BookViewNums null with TotalPV "80" gives
        // "80". Both empty gives "0".
        if (!TextUtils.isEmpty(BookViewNums))
            return BookViewNums;
        else if (!TextUtils.isEmpty(TotalPV))
            return TotalPV;
        else {
            return "0";
        }

    }

    public Long getTime() {
        return Time;
    }

    public void setTime(Long time) {
        Time = time;
    }

    /**
     * The setter writes BookViewNums, not TotalPV. Any non-empty value therefore becomes what
     * getBookPV returns, even if TotalPV is set.
     */
    public void setBookPV(String bookPV) {
        this.BookViewNums = bookPV;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Unlike getBookPV, this returns the raw TotalPV, which may be null or empty.
     */
    public String getTotalPV() {
        return TotalPV;
    }

    public void setTotalPV(String totalPV) {
        TotalPV = totalPV;
    }

    public String getGenderChannel() {
        return GenderChannel;
    }

    public void setGenderChannel(String genderChannel) {
        GenderChannel = genderChannel;
    }

    public String getClass0Name() {
        return Class0Name;
    }

    public void setClass0Name(String class0Name) {
        Class0Name = class0Name;
    }

    public String getWeekPV() {
        return WeekPV;
    }

    public void setWeekPV(String weekPV) {
        WeekPV = weekPV;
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

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getTotalWords() {
        return TotalWords;
    }

    public void setTotalWords(String totalWords) {
        TotalWords = totalWords;
    }

    public String getSeriesStatusName() {
        return SeriesStatusName;
    }

    public void setSeriesStatusName(String seriesStatusName) {
        SeriesStatusName = seriesStatusName;
    }

    /**
     * Only the id, name, cover, both view counts and the user name are printed. The channel,
     * class, note, word count, status, time and VIP fields are left out.
     */
    @Override
    public String toString() {
        return "RecommendBookBannerEntity{" +
                "BookId='" + BookId + '\'' +
                ", BookName='" + BookName + '\'' +
                ", BookCover='" + BookCover + '\'' +
                ", BookViewNums='" + BookViewNums + '\'' +
                ", TotalPV='" + TotalPV + '\'' +
                ", UserName='" + UserName + '\'' +
                '}';
    }
}
