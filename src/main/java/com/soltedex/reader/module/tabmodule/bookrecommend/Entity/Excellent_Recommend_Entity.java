/*
 * Holds the first home banner: a cover, a link and an integer type code.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**--------------------------------------------------------------------------
 * Description : 优选之首页中首个banner实体类
 *--------------------------------------------------------------------------*/

public class Excellent_Recommend_Entity extends BaseEntity {

    public String RecommendLink;
    public int RecommendType;
    public String RecommendCover;
}
