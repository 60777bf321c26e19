/*
 * Groups the category entries of the category home page into three lists of
 * Book_Category_NewEntity.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

/**
 * --------------------------------------------------------------------------
 * * Description :小说分类首页实体类
 *--------------------------------------------------------------------------*/

public class Category_Index_Entity extends BaseEntity {

    /**
     * Each list may be null if it was never filled.
     */
    public List<Book_Category_NewEntity> OriginalNovalList;
    public List<Book_Category_NewEntity> ShortNovalList;
    public List<Book_Category_NewEntity> TRNovalList;
}
