/*
 * One short-form book from a search; every field is a String, and ShortFragment shows BookName,
 * NoteForMobile and FavoriteNum and opens the detail page by BookId.
 */
package com.soltedex.reader.module.tabmodule.search.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * @描述 短篇搜索
 */
public class SearchShortEntity extends BaseEntity {
    public String AuthorName;
    public String FavoriteNum;
    public String AuthorId;
    public String AuthorAvatar;
    public String TotalPV;
    public String TotalWords;
    public String TagList;
    public String BookName;
    public String BookId;
    public String tucaoNum;
    public String NoteForMobile;
    public String PartnerShip;
}
