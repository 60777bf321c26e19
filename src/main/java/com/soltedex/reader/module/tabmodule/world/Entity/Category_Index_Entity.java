/*
 * Groups book categories into three separate lists of Book_Category_NewEntity, each null until
 * assigned.
 */
package com.soltedex.reader.module.tabmodule.world.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

/**
 * @desc：小说类别列表 实体类
 */
public class Category_Index_Entity extends BaseEntity {
    public List<Book_Category_NewEntity> OriginalNovalList;//原创小说分类
    public List<Book_Category_NewEntity> ShortNovalList;  //短篇小说
    public List<Book_Category_NewEntity> TRNovalList;     //转载小说
}
