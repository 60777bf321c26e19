/*
 * Holds one hot post: its id and title and its author's id and avatar, all kept as strings.
 */
package com.soltedex.reader.module.tabmodule.world.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * @desc：巴士热贴
 */
public class Excellent_HotBBS_Entity extends BaseEntity {
    public String BBSAuthorAvatar;//热贴BBS作者头像
    public String BBSAuthorId;//热贴BBS作者Id
    public String BBSId;//热贴BBS Id
    public String BBSTitle;//热贴BBSTopic
}
