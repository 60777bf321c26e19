/*
 * Holds an image banner with a cover address, a link and an integer type. It is built either empty
 * or from a LinkedTreeMap. That map form is how Gson delivers untyped JSON objects, and the second
 * constructor copies the three keys out of it.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.google.gson.internal.LinkedTreeMap;
import com.soltedex.reader.module.common.entity.BaseEntity;

/**--------------------------------------------------------------------------
 * Description :图片地址banner
 *--------------------------------------------------------------------------*/

public class PictureBannerEntity extends BaseEntity {

    private String RecommendCover;
    private String RecommendLink;
    private int RecommendType;

    public PictureBannerEntity() {
    }

    /**
     * String.valueOf turns a missing key into the text "null", so absent cover or link values come
     * back as that text and not as null.
     */
    public PictureBannerEntity(LinkedTreeMap<String, Object> map) {
        this.RecommendCover = String.valueOf(map.get("RecommendCover"));
        this.RecommendLink = String.valueOf(map.get("RecommendLink"));
        try {
            // Gson stores untyped JSON numbers as Double, so the value is parsed as a float and
            // then cut to an int. For example, 3.0 becomes "3.0", then 3.0f, then 3.
            this.RecommendType = (int) Float.parseFloat(String.valueOf(map.get("RecommendType")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRecommendCover() {
        return RecommendCover;
    }

    public void setRecommendCover(String recommendCover) {
        RecommendCover = recommendCover;
    }

    public String getRecommendLink() {
        return RecommendLink;
    }

    public void setRecommendLink(String recommendLink) {
        RecommendLink = recommendLink;
    }

    public int getRecommendType() {
        return RecommendType;
    }

    public void setRecommendType(int recommendType) {
        RecommendType = recommendType;
    }
}
