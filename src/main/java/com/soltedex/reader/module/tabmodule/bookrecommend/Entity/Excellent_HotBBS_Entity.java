/*
 * Holds one hot forum post on the home page: the post id and title, and the author's id and
 * avatar.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/** --------------------------------------------------------------------------
 * Description : 优选之首页中的热门帖子的实体类
 *--------------------------------------------------------------------------*/

public class Excellent_HotBBS_Entity extends BaseEntity {

    public String BBSAuthorId;
    public String BBSId;
    public String BBSAuthorAvatar;
    public String BBSTitle;
}
