/*
 * Holds one shrine recommendation: a title, book and comment ids, a cover, the user's id and
 * avatar, and a float star count.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**--------------------------------------------------------------------------
 * Description :圣殿推荐实体类
 *--------------------------------------------------------------------------*/

public class SageRCBookEntity extends BaseEntity{

    public String Title;
    public String BookId;
    public String CommentId;
    public String Cover;
    public String UserId;
    public String Avatar;
    /**
     * Stored as a float, unlike the String star values in other entities here.
     */
    public float StarNum;

}
