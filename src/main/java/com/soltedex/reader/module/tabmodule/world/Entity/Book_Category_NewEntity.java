/*
 * Holds one book category in public fields: two id and name pairs, two book counts and two lists
 * of strings.
 */
package com.soltedex.reader.module.tabmodule.world.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class Book_Category_NewEntity extends BaseEntity {
    public String ClassId;
    public String ClassName;//最上层分类名称
    public String NewBookClassId;//幼儿阶段
    public String NewBookClassName;//幼儿阶段
    public int ClassNum;//当前分类下一共有多少本小说
    public int NewClassNum;//当前分类下一共有多少本小说
    /**
     * Nothing keeps child_category and child_categoryId the same length, so check both sizes
     * before reading them together.
     */
    public List<String> child_category;
    public List<String> child_categoryId;
}
