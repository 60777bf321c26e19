/*
 * Holds one banner item with a work id, title, cover, book name and id, view and reply counts, a
 * description and a type. All values are Strings with plain getters and setters. Type is declared
 * after the methods but is an ordinary field like the rest.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/** --------------------------------------------------------------------------
 * Description : 天启宝|书虫|科幻的banner
 *--------------------------------------------------------------------------*/

public class ScienceArtBannerEntity extends BaseEntity {

    /**
     * WorksId and BookId are separate ids, and nothing here links or checks one against the other.
     */
    private String WorksId;
    private String Title;
    private String Cover;
    private String BookName;
    private String BookId;

    /**
     * The counts are Strings, so any arithmetic needs parsing first; a null count reads back as
     * null.
     */
    private String NumViews;   //阅读量
    private String NumReplies; //回复量

    private String Desc;       //描述

    public String getWorksId() {
        return WorksId;
    }

    public void setWorksId(String worksId) {
        WorksId = worksId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getNumViews() {
        return NumViews;
    }

    public void setNumViews(String numViews) {
        NumViews = numViews;
    }

    public String getNumReplies() {
        return NumReplies;
    }

    /**
     * Prints every field except Type. A null shows as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "ScienceArtBannerEntity{" +
                "WorksId='" + WorksId + '\'' +
                ", Title='" + Title + '\'' +
                ", Cover='" + Cover + '\'' +
                ", BookName='" + BookName + '\'' +
                ", BookId='" + BookId + '\'' +
                ", NumViews='" + NumViews + '\'' +
                ", NumReplies='" + NumReplies + '\'' +
                ", Desc='" + Desc + '\'' +
                '}';
    }

    public void setNumReplies(String numReplies) {
        NumReplies = numReplies;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    /**
     * Declared here, after the methods, yet it behaves like any other field and starts as null.
     */
    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
