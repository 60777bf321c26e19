/*
 * Holds one entry of a novel category list: category ids and names, child categories, and total
 * and new book counts.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

/**--------------------------------------------------------------------------
 * Description :小说分类列表项实体类
 *--------------------------------------------------------------------------*/

public class Book_Category_NewEntity extends BaseEntity {

    /**
     * These are two separate lists, and nothing here keeps their lengths equal.
     */
    public List<String> child_category;
    public List<String> child_categoryId;
    public String ClassId;
    public String ClassName;
    public int ClassNum;
    public String NewBookClassId;
    public String NewBookClassName;
    public int NewClassNum;//该分类的新书数量
}
