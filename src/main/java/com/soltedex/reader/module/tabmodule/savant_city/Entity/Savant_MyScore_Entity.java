/*
 * Holds one user's scoring of a book, with covers, time and comment text.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class Savant_MyScore_Entity extends BaseEntity{
    public String BookName  ;
    public String UserName  ;
    /**
     * All scores here are Strings, so callers must parse them before any arithmetic.
     */
    public String JqScore  ;
    public String NutritionScore  ;
    public String UserCover  ;
    public String BookCover  ;
    public String CreateTime  ;
    public String RoleScore  ;
    public String MyScoreContent  ;
    public String MyScore  ;
    public String ReadChapterNumber  ;
}
