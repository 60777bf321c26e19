/*
 * One book list found by a search, held in public fields that BookListFragment's row binder reads
 * directly.
 */
package com.soltedex.reader.module.tabmodule.search.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * @描述: 搜索书单
 */
public class SearchBookListEntity extends BaseEntity {
    public String BookListId;
    public String ListName;
    public Object LastReplyTime;
    public String Describe;
    public String UserId;
    public String TagList;
    public String LastModifyTime;
    public String CreateTime;
    /**
     * BookListFragment shows the official tag only when this equals 1.
     */
    public int Type;//1------官方   0-------其他
    public String TypeName;
    public String NickName;
    public String Cover;
    public String NumUp;
    public String FavNum;
    public Object LastFavTime;


}
