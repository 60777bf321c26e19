/*
 * Holds one audio chapter row, with every value kept as a string.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 有声书章节列表实体
 */
public class AudioBookChapterListEntity extends BaseEntity {
    private String ChapterId;   //章节Id
    private String ChapterNo;   //章节编号
    private String Title;       //章节标题
    /**
     * The charge flag is text, not a boolean; compare it as a string.
     */
    private String IsVip;       //是否收费
    private String FileUrl;     //音频地址
    /**
     * Price is text; parse it before any arithmetic.
     */
    private String Price;       //价格

    public String getChapterId() {
        return ChapterId;
    }

    public String getChapterNo() {
        return ChapterNo;
    }

    public String getTitle() {
        return Title;
    }

    public String getIsVip() {
        return IsVip;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public String getPrice() {
        return Price;
    }
}
