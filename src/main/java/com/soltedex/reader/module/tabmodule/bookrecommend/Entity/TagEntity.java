/*
 * Holds one tag with its id, name, book count and an integer background id.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**--------------------------------------------------------------------------
 * Description : 标签实体类
 *--------------------------------------------------------------------------*/
public class TagEntity extends BaseEntity {

    public String TagId;
    public String TagName;
    public int BookNum;
    /**
     * bgId is an int, so an unset value reads as 0.
     */
    public int bgId;

    @Override
    public String toString() {
        // Prints all four fields. The two ids are quoted and the numbers are printed bare.
        return "TagEntity{" +
                "TagId='" + TagId + '\'' +
                ", TagName='" + TagName + '\'' +
                ", BookNum=" + BookNum +
                ", bgId=" + bgId +
                '}';
    }
}
