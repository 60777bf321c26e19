/*
 * One long-form book from a search, held in public fields that LongFragment's row binder reads
 * directly.
 */
package com.soltedex.reader.module.tabmodule.search.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * @描述 长篇搜索
 */
public class SearchLongEntity extends BaseEntity {

    public String TotalPV;
    public int NewBookClassId0;
    public Object TotalChapters;
    /**
     * LongFragment calls equals on this value, so it must not be null; "--" is shown as empty text
     * and any other value is shown unchanged.
     */
    public String TotalWords;
    public String BookName;
    public int IsChoice;
    public String AuthorName;
    public String AuthorId;
    public int BookClassId;
    public String AuthorAvatar;
    public String BookId;
    public String NoteForMobile;
    public String ClassName;
    public int NewBookClassId;
    public int PartnerShip;
    public String ParentName;
    public String TagList;
    public int BookClassId0;
    public int tucaoNum;
    public String Cover;//封面
    /**
     * Turned into a string, for example 2 becomes "2", to choose the state icon; NewBookClassId0,
     * not NewBookClassId, chooses the class icon.
     */
    public int SeriesStatus;
    public String FavoriteNum;//收藏量
    public String Note;

    public String LastModifyTime;
}
