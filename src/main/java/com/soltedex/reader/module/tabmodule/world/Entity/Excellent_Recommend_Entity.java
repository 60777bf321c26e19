/*
 * Holds one recommended banner: an int type, a link, and RecommendCover, the image
 * Excellent_BannerAdapter loads.
 */
package com.soltedex.reader.module.tabmodule.world.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * @desc：精品推荐 banner
 */
public class Excellent_Recommend_Entity extends BaseEntity {
    public int RecommendType;
    public String RecommendCover;
    public String RecommendLink;
}
